package com.belrebex.mail.activity.detail;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.uban.R;

/**
 * Looks up a contact for each recipient address, then runs the chat, call or app action chosen by
 * menuId.
 */
class ContactLookupTask extends BaseTask<Object> {
	final MailDetailActivity activity;
	final int menuId;

	ContactLookupTask(MailDetailActivity activity, int menuId) {
		this.activity = activity;
		this.menuId = menuId;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
		super.onStart();
	}

	@Override
	public Object doBackground() throws Exception {
		if (activity.recipientEmails.size() > 0) {
			for (int i = 0; i < activity.recipientEmails.size(); i++) {
				UserVo user = DatabaseManager.getInstance().getContactManager()
						.getUserByMail(activity.recipientEmails.get(i));
				if (user != null) {
					// Only addresses that match a contact are added to userMap, so the follow-up
					// actions must handle missing entries.
					activity.userMap.put(activity.recipientEmails.get(i), user);
				}
			}
		}
		return super.doBackground();
	}

	@Override
	public void onComplete(Object objects) {
		switch (menuId) {
			case R.id.action_chat:
				activity.onChatClick();
				break;
			case R.id.action_phone:
				activity.onCallClick();
				break;
			case R.id.action_youban:
				activity.onUbanClick();
				break;
		}
		// The progress dialog is hidden only on completion; this class does not override
		// onException.
		activity.hideProgressDialog();
	}

}
