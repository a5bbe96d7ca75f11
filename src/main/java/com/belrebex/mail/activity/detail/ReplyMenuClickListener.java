package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.file.DataClick;

@SuppressWarnings("deprecation")
class ReplyMenuClickListener implements AdapterView.OnItemClickListener {
    final MailDetailActivity activity;

    ReplyMenuClickListener(MailDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                DataClick.onEvent(814);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "email_detailpage_repliybutton_click");
                // The boolean picks reply-all; false here replies to the sender only.
                MailWriteActivity.startReply(activity, activity.account, activity.mailMessage, false, null);
                break;
            case 1:
                DataClick.onEvent(815);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "email_detailpage_repliyallbutton_click");
                MailWriteActivity.startReply(activity, activity.account, activity.mailMessage, true, null);
                break;
            case 2:
                DataClick.onEvent(816);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "email_detailpage_forwardbutton_click");
                MailWriteActivity.startForward(activity, activity.account, activity.mailMessage, null);
                break;
        }
        // Runs for every position, including ones with no case, so the dialog always closes.
        activity.replyDialog.dismiss();
    }
}
