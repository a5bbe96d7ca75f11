package com.belrebex.mail.activity.detail;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.message.MessageViewLoader;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.uban.R;
import com.belnevio.freeza.util.ToastUtils;

@SuppressWarnings("deprecation")
class AttachmentLoadTask extends BaseTask<Void> {
    final MailDetailActivity activity;

    final MessageViewInfo.MessageViewContainer[] containers;

    AttachmentLoadTask(MailDetailActivity activity, MessageViewInfo.MessageViewContainer[] containers) {
        this.activity = activity;
        this.containers = containers;
    }

    @Override
    public Void doBackground() throws Exception {
        MessageViewInfo info = MessageViewLoader.load(activity,
                activity.mailMessage);
        // Only the first container is used; an empty list throws here and ends in onException.
        containers[0] = info.containers.get(0);
        return super.doBackground();
    }

    @Override
    public void onComplete(Void v) {
        // The slot may still be null if the caller did not fill it, so display is skipped.
        if (containers[0] != null) {
            MessageViewInfo.MessageViewContainer container_t = containers[0];
            try {
                activity.showMessageContent(container_t);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }

        super.onComplete(v);
    }

    @Override
    public void onException(Throwable e) {
        ToastUtils.showToast(activity, activity.getString(R.string.req_server_fail));
        super.onException(e);
    }
}
