package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.fsck.k9.mail.Flag;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.uban.R;
import com.belnevio.freeza.util.NetworkUtil;

@SuppressWarnings("deprecation")
class DetailMenuClickListener implements AdapterView.OnItemClickListener {
	final MailDetailActivity activity;

	DetailMenuClickListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a connection nothing is changed, and the dialog is shown again so the user can
		// retry.
		if (!NetworkUtil.isConnected(activity)) {
			activity.showToast2(R.string.mail_net_work_error);
			activity.moreDialog.show();
		} else {
			switch (position) {
				case 0:
					DataClick.onEvent(813);
					com.umeng.analytics.MobclickAgent.onEvent(activity, "email_detailpage_unreadbutton_click");
					activity.markUnread();
					activity.dismissPopup(2);
					activity.moreDialog.dismiss();
					// The screen closes after marking unread, so the mail is not left open and
					// shown as unread at once.
					activity.finish();
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(activity, "email_detailpage_markstarbutton_click");
					DataClick.onEvent(823);
					activity.toggleFlag(Flag.FLAGGED);
					activity.moreDialog.dismiss();
					break;
				default:
					activity.moreDialog.dismiss();
					break;
			}
		}
	}
}
