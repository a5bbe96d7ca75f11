/*
 * Loads the detail screen's message view info in the background, then queues its attachments. call
 * stores the first container in slot 0 of the shared array, and onSuccess reads it from there.
 * With no container, no attachment list or an empty list, the activity's contentReady is set.
 * Otherwise attachmentCount is set and each attachment goes to checkAndAddAttachment.
 */
package com.belrebex.mail.activity.detail;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.message.MessageViewLoader;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.uban.R;

class LoadAttachmentsTask extends BaseTask {
    final MailDetailActivity activity;
    final MessageViewInfo.MessageViewContainer[] containers;

    LoadAttachmentsTask(MailDetailActivity activity, MessageViewInfo.MessageViewContainer[] containers) {
        this.activity = activity;
        this.containers = containers;
    }

    public void onSuccess(Object data) {
        this.onSuccess((Void)data);
    }

    public Object call() throws Exception {
        return this.loadMessageInfo();
    }

    public Void loadMessageInfo() throws Exception {
        MessageViewInfo messageViewInfo = MessageViewLoader.load(this.activity, this.activity.mailMessage);
        // Only the first container is kept, and the array slot carries it from the background call
        // to onSuccess.
        this.containers[0] = messageViewInfo.containers.get(0);
        return (Void)super.call();
    }

    public void onSuccess(Void data) {
        if(this.containers[0] != null) {
            if(this.containers[0] != null && this.containers[0].attachments != null) {
                int i = this.containers[0].attachments.size();
                // Example: three attachments set attachmentCount to 3 and call
                // checkAndAddAttachment three times, and contentReady is not set on that path.
                if(i == 0) {
                    this.activity.contentReady = true;
                    // These early returns skip super.onSuccess. Only the attachment loop and the
                    // null-container path reach it.
                    return;
                } else {
                    this.activity.attachmentCount = i;

                    for(int k = 0; k < i; ++k) {
                        this.activity.checkAndAddAttachment(this.activity.account, this.containers[0].attachments.get(k));
                    }
                }
            } else {
                this.activity.contentReady = true;
                return;
            }
        } else {
            this.activity.contentReady = true;
        }

        super.onSuccess(data);
    }

    public void onError(Throwable e) {
        // A failed load shows the server-failure toast before the base error handling.
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.req_server_fail));
        super.onError(e);
    }
}
