/*
 * Acts on the item picked in a mail's menu dialog on the list screen. The picked text is compared
 * with string resources to choose one of four actions: delete, read toggle, star toggle or new
 * schedule. Every path past the empty check closes menuDialog. views holds views that are changed
 * in place. views[0] is shown or hidden with the read state, and views[1] is a TextView whose
 * right drawable shows the star.
 */
package com.belrebex.mail.activity.detail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

class MailMenuItemClickListener implements AdapterView.OnItemClickListener {

    final View[] views;
    /**
     * This is fixed when the listener is built, so the checks below use the network state from
     * that moment, not from the time of the tap.
     */
    final boolean isNetworkAvailable;
    final MailListActivity activity;
    final MailMessage mail;

    MailMenuItemClickListener(MailListActivity mailListActivity, MailMessage mailMessage, boolean isNetworkAvailable, View[] menuItemViews) {
        activity = mailListActivity;
        mail = mailMessage;
        this.isNetworkAvailable = isNetworkAvailable;
        this.views = menuItemViews;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are matched only by their shown text, so the adapter must hold these exact
        // resource strings. An empty or null item returns without closing the dialog.
        String menu = (String) parent.getAdapter().getItem(position);
        if (TextUtils.isEmpty(menu)) {
            return;
        }
        // Both delete labels take one path: the mail is wrapped in a one-element list and passed
        // to the activity's list delete.
        if (menu.equals(activity.getString(R.string.mail_menu_del)) || menu.equals(activity.getString(R.string.mail_menu_real_del))) {
            List<MailMessage> mails = new ArrayList<>();
            mails.add(mail);
            activity.deleteMessages(mails);
        } else if (menu.equals(activity.getString(R.string.mail_menu_read)) || menu.equals(activity.getString(R.string.mail_menu_unread))) {
            if (!isNetworkAvailable) {
                activity.showToast(R.string.mail_net_work_error);
                activity.menuDialog.dismiss();
                return;
            }
            // The branch follows the SEEN flag as it is now. An unread mail hides views[0] and
            // goes through activity.markRead. A read mail shows views[0] and calls markUnread on
            // the manager. The local flag is set afterwards to match.
            try {
                if (!mail.isSet(Flag.SEEN)) {
                    views[0].setVisibility(View.GONE);
                    activity.markRead(mail);
                    mail.setFlag(Flag.SEEN, true);
                } else {
                    views[0].setVisibility(View.VISIBLE);
                    activity.mailManager.markUnread(activity.account, mail, activity.folderName);
                    mail.setFlag(Flag.SEEN, false);
                }
            } catch (MessagingException e) {
                e.printStackTrace();
            }
            activity.adapter.notifyDataSetChanged();
        } else if (menu.equals(activity.getString(R.string.mail_menu_flag)) || menu.equals(activity.getString(R.string.mail_menu_cancle_flag))) {
            if (!isNetworkAvailable) {
                activity.showToast(R.string.mail_net_work_error);
                activity.menuDialog.dismiss();
                return;
            }
            // The icon comes from FLAGGED as it is before activity.setFlag runs. An unflagged mail
            // gets list_star, and a flagged one loses its right drawable. Both analytics events
            // fire only in the unflagged case.
            if (!mail.isSet(Flag.FLAGGED)) {
                com.umeng.analytics.MobclickAgent.onEvent(activity, "email_listpage_markstarbutton_click");
                DataClick.onEvent(825);
                Drawable drawableStar = activity.getResources().getDrawable(R.drawable.list_star);
                ((TextView) views[1]).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableStar, null);
            } else {
                ((TextView) views[1]).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            activity.setFlag(mail, Flag.FLAGGED);
            activity.adapter.notifyDataSetChanged();
        } else if (menu.equals(activity.getString(R.string.mail_menu_create_task))) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "email_listpage_newschedulebutton_click");
            DataClick.onEvent(826);
            ScheduleAttach attach = new ScheduleAttach(mail.getSubject(), mail.getAccount().getEmail(), mail.getUid(), activity.folderName);
            AddOrShowScheduleActivity2.startWithMail(activity, attach);
        }
        activity.menuDialog.dismiss();
    }
}
