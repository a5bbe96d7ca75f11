/*
 * Shows one mail folder of one account as a pull-to-refresh list, filtered to all, unread or
 * with-attachment messages. onCreate binds the views, builds the list and adapter, then
 * loadMessages submits a LoadMailListTask under the "getMessages" group, which onDestroy cancels.
 * The mails field holds the full cached folder list read from MailManager, and filterMode picks
 * the subset that showMails and the popup menu show. Adapter callbacks open a message, the item
 * menu, the edit screen or load-more. onActivityResult and onEventMainThread update the list after
 * other screens or events change the folder.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.NetworkUtil;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.qoffice.widget.refreshlist.PullToRefreshBase;
import com.belrebex.qoffice.widget.refreshlist.PullToRefreshListView;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 邮件列表页面
 */

public class MailListActivity extends MailBaseActivity implements
		MailListAdapter.MailListListener, MailManager.MailManagerListener,
		BaseActivity.CancelCallback {
	@Bind(R.id.action_new_email)
	View actionNewEmail;
	@Bind(R.id.action_search)
	View actionSearch;
	@Bind(R.id.loading)
	LinearLayout loadingLayout;
	@Bind(R.id.no_file)
	LinearLayout noFileLayout;
	@Bind(R.id.switching_account)
	ToggleButton switchingAccount;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.topBar)
	RelativeLayout topBar;

	MailManager mailManager;
	Account account;
	String folderName;
	MailListAdapter adapter;
	/**
	 * Unfiltered folder list. The unread and attachment filters derive from this field, so it must
	 * be updated before showMails when a filter is active.
	 */
	List<MailMessage> mails;

	private View moreMenuView;
	private PopupWindow moreMenuPopup;

	PullToRefreshListView refreshListView;
	ListView listView;

	private TextView actionAllView;
	private TextView actionUnreadView;
	private TextView actionAttachmentView;

	private boolean cancelled = false;
	/**
	 * While true, loadMessages submits nothing; this class only reads it.
	 */
	boolean loadLocked = false;

	private static final int FILTER_ALL = 1;
	private static final int FILTER_UNREAD = 2;
	private static final int FILTER_ATTACHMENT = 3;
	/**
	 * Chosen filter, read by showMails and showMoreMenu and changed only in onClick(View).
	 */
	private int filterMode = FILTER_ALL;

	CommonDialog neteaseDialog;
	CommonDialog loginDialog;

	private PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(
			this);

	ListDialog menuDialog = null;
	/**
	 * Status codes passed to showError; codeAuthError opens the re-login dialog, the others map to
	 * toasts, and codeLoading and codeLoaded show nothing.
	 */
	private final int codeLoading = 1;
	private final int codeLoaded = 2;
	private final int codeUpdateFailed = 3;
	private final int codeSendFailed = 4;
	private final int codeSendSucceeded = 5;
	private final int codeNetworkError = 6;
	private final int codeAuthError = 7;
	private final int codeConnectionError = 8;

	/**
	 * The extra keys "Account" and "FolderName" must match the ones onCreate reads back; the
	 * Account travels as a Serializable.
	 */
	public static void start(Context context, Account account, String folderName) {
		Intent intent = new Intent(context, MailListActivity.class);
		intent.putExtra("Account", account);
		intent.putExtra("FolderName", folderName);
		context.startActivity(intent);
	}

	/**
	 * The drafts and outbox folders lose the filter toggle and mark-all-read. Every other folder
	 * also opens the filter menu when the title is tapped. The comparison ignores case, so
	 * "Drafts" and "OUTBOX" match.
	 */
	private void configureTitle(String name) {
		if (name.toLowerCase().equals("drafts")
				|| name.toLowerCase().equals("Outbox".toLowerCase())) {
			switchingAccount.setVisibility(View.GONE);
			adapter.setMarkAllReadEnabled(false);
		} else {
			title.setOnClickListener(new ShowClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mail_list);
		// Binding comes first because configureTitle, reached through initAdapter, uses title and
		// switchingAccount.
		ButterKnife.bind(this);
		// Must run before initAdapter, which sets the adapter on listView.
		initListView();
		mailManager = MailManager.getInstance();
		account = (Account) getIntent().getSerializableExtra("Account");
		folderName = getIntent().getStringExtra("FolderName");
		MailUtils.setFolderText(title, folderName);
		initAdapter();
		loadMessages(true);

		int mailBoxType = MailUtils.getFolderType(folderName);
		// Only a folder whose getFolderType is 1 updates the last check time.
		if (mailBoxType == 1) {
			mailManager.updateLastCheckTime();
		}
	}

	@SuppressWarnings("unchecked")
	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.msg_list);
		refreshListView.setShowIndicator(false);
		refreshListView.setDisableScrollingWhileRefreshing(false);
		refreshListView.setNeedAutoSetSelection(false);
		refreshListView.setOnRefreshListener(refreshListener);
		listView = refreshListView.getRefreshableView();
	}

	/**
	 * Shows neither placeholder when rows exist. With an empty or null list, it shows the loading
	 * layout while loading and the empty layout afterwards.
	 */
	void updateLoadingState(boolean loading) {
		if (mails != null && mails.size() != 0) {
			loadingLayout.setVisibility(View.GONE);
			noFileLayout.setVisibility(View.GONE);
		} else {
			if (loading) {
				loadingLayout.setVisibility(View.VISIBLE);
				noFileLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				noFileLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {

		// Rereads the cached folder on every return, so changes made in other screens appear.
		// mails is assigned first because the filters in showMails read that field.
		if (adapter != null) {
			mails = mailManager.getMessages(account, folderName);
			showMails(mails);
		}
		super.onResume();

	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initAdapter() {
		adapter = new MailListAdapter(this, null, this, account, folderName);
		listView.setAdapter(adapter);

		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new BackClickListener(this));

		initMoreMenu();

		if (mails != null && mails.size() == 0) {
			loadMessages(true);
		}

		// Runs after the adapter exists, because it may call adapter.setMarkAllReadEnabled.
		configureTitle(folderName);
	}

	@OnClick(R.id.action_search)
	void goSearch() {
		DataClick.onEvent(819);
		MobclickAgent.onEvent(this, "email_listpage_searchbutton_click");
		MailSearchActivity.start(this, account, folderName);
	}

	@OnClick(R.id.action_new_email)
	void goSendEmail() {
		DataClick.onEvent(820);
		MobclickAgent.onEvent(this, "email_writebutton_click");
		MailWriteActivity.start(this, account);
	}

	@OnClick(R.id.switching_account)
	void goShow() {
		showMoreMenu();
	}

	/**
	 * Skips locked loads and the "Outbox" folder. For an account whose store URI contains "pop",
	 * it also skips the drafts, sent and deleted folders. An IMAP account's sent folder therefore
	 * loads, while a POP account's does not.
	 */
	void loadMessages(boolean isRefresh) {
		if (!loadLocked
				&& !folderName.equals("Outbox")
				&& (!account.getStoreUri().contains("pop")
						|| (!folderName
								.equals(getString(R.string.special_mailbox_name_drafts))
								&& !folderName
										.equals(getString(R.string.special_mailbox_name_sent)) && !folderName
									.equals(getString(R.string.special_mailbox_name_deleted))))) {
			// The key includes the folder and the email, so each folder of each account gets its
			// own task key.
			submitTask("mailTask_" + folderName + "_" + account.getEmail(),
					"getMessages", 0, new LoadMailListTask(this,
							isRefresh));
		}
	}

	@Override
	public void onMessageCount(int count) {
		// Hides load-more once the adapter holds the full count. For example, 40 rows against a
		// count of 40 hides it, while 40 against 55 shows it.
		if (adapter != null && adapter.getCount() == count) {
			adapter.setLoadMoreVisible(false);
		} else {
			adapter.setLoadMoreVisible(true);
		}
	}

	final void reloadMails() {
		mails = mailManager.getMessages(account, folderName);
		showMails(mails);
	}

	@SuppressWarnings("unchecked")
	void showMails(@SuppressWarnings("rawtypes") List messages) {
		switch (filterMode) {
		case FILTER_ALL:
			adapter.setMessages(messages);
			break;
		case FILTER_UNREAD:
			adapter.setMessages(unreadMails());
			break;
		case FILTER_ATTACHMENT:
			adapter.setMessages(attachmentMails());
			break;
		}
	}

	@Override
	public void onCancelled() {
		// NOTHING TO DO
	}

	@Override
	public void onEditClicked() {
		// Hands the rows now shown, possibly filtered, to MailManager; the edit screen returns
		// them under REQUEST_REFRESH.
		mailManager.setEditMessages(adapter.getMessages());
		MailListEditActivity.start(this, account, folderName);
	}

	@Override
	public void onMarkAllReadClicked() {
		DataClick.onEvent(818);
		MobclickAgent.onEvent(this, "email_listpage_readallbutton_click");
		// Uses the "getMessages" group, so onDestroy cancels this task as well.
		submitTask("mailTask", "getMessages",
				new MailProcessTask(this));
	}

	private void initMoreMenu() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated once in initAdapter and reused by every showMoreMenu call.
		moreMenuView = inflater.inflate(R.layout.mail_action_more, null);
		moreMenuPopup = new PopupWindow(moreMenuView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		moreMenuPopup.setTouchable(true);
		moreMenuPopup.setFocusable(true);
		actionAllView = (TextView) moreMenuView.findViewById(R.id.action_all);
		actionUnreadView = (TextView) moreMenuView
				.findViewById(R.id.action_unread);
		actionAttachmentView = (TextView) moreMenuView
				.findViewById(R.id.action_have_attchment);
		// All three entries are handled by this activity's onClick(View).
		actionAllView.setOnClickListener(this);
		actionUnreadView.setOnClickListener(this);
		actionAttachmentView.setOnClickListener(this);

		moreMenuView.setOnTouchListener(new MailListTouchListener(this));
	}

	private void showMoreMenu() {
		// The toggle stays checked while the menu is open, and dismissMoreMenu unchecks it.
		switchingAccount.setChecked(true);
		if (moreMenuPopup != null) {
			// The drop-down overlaps the title by 42 dp. At a density of 2.0, the y offset is -84
			// px.
			moreMenuPopup.showAsDropDown(title, 0, (int) (-42 * getResources()
					.getDisplayMetrics().density));
			// The active filter's entry is shown in red and the other two in black.
			switch (filterMode) {
			case FILTER_ALL:
				actionAllView.setTextColor(getResources().getColor(R.color.red));
				actionUnreadView.setTextColor(getResources().getColor(
						R.color.black));
				actionAttachmentView.setTextColor(getResources().getColor(
						R.color.black));
				break;
			case FILTER_UNREAD:
				actionAllView.setTextColor(getResources().getColor(
						R.color.black));
				actionUnreadView.setTextColor(getResources().getColor(
						R.color.red));
				actionAttachmentView.setTextColor(getResources().getColor(
						R.color.black));
				break;
			case FILTER_ATTACHMENT:
				actionAllView.setTextColor(getResources().getColor(
						R.color.black));
				actionUnreadView.setTextColor(getResources().getColor(
						R.color.black));
				actionAttachmentView.setTextColor(getResources().getColor(
						R.color.red));
				break;
			default:
				break;
			}
		}
	}

	final void dismissMoreMenu() {
		if (moreMenuPopup != null) {
			if (moreMenuPopup.isShowing()) {
				moreMenuPopup.dismiss();
			}
		}
		// Unchecks the toggle even when the popup was not showing.
		switchingAccount.setChecked(false);
	}

	private List unreadMails() {
		// Returns a new list each call, and an empty one when mails is null. For example, 40 mails
		// with 12 lacking Flag.SEEN give 12.
		List messages = new ArrayList();

		if (mails == null) {
			return messages;
		}

		for (int i = 0; i < mails.size(); i++) {
			MailMessage mail = mails.get(i);

			if (!mail.isSet(Flag.SEEN)) {
				messages.add(mail);
			}
		}

		return messages;
	}

	private List attachmentMails() {
		// Same pattern as unreadMails, keeping mails whose hasAttachments is true.
		List messages = new ArrayList();

		if (mails == null) {
			return messages;
		}

		for (int i = 0; i < mails.size(); i++) {
			MailMessage mail = mails.get(i);

			if (mail.hasAttachments()) {
				messages.add(mail);
			}
		}

		return messages;
	}

	@Override
	public void onClick(View view) {
		// Applies the chosen filter and records it, so later reloads through showMails keep using
		// it.
		switch (view.getId()) {
		case R.id.action_all:
			adapter.setMessages(mails);
			filterMode = FILTER_ALL;
			break;
		case R.id.action_unread:
			adapter.setMessages(unreadMails());
			filterMode = FILTER_UNREAD;
			break;
		case R.id.action_have_attchment:
			adapter.setMessages(attachmentMails());
			filterMode = FILTER_ATTACHMENT;
			break;
		default:
			break;
		}
		dismissMoreMenu();
		super.onClick(view);
	}

	@Override
	public void onLoadMoreClicked() {
		// While a pull refresh runs, only a toast appears. With a filter on, the base is the full
		// mails size rather than the shorter filtered row count. With 12 unread rows out of 40
		// mails, the request is 60, not 32.
		if (refreshListView.isRefreshing()) {
			showToast2(R.string.mail_loading);
		} else {
			// Asks for 20 more messages than are now loaded. With 40 rows the next load requests
			// 60, which assumes the account reads this size during loading.
			account.setCurrentSize((filterMode == FILTER_ALL || mails == null ? adapter
					.getCount() : mails.size()) + 20);
			// Set before the load so the adapter shows its loading-more state until refreshed.
			adapter.setLoadingMore(true);
			loadMessages(false);
		}
	}

	@Override
	public void onClick(MailMessage mail) {
		// The read task is submitted before the next screen opens. A message in the drafts folder
		// reopens in the writer with a DRAFT reference, while any other opens in the detail
		// screen.
		markRead(mail);
		if (folderName.equals(account.getDraftsFolderName())) {
			MailWriteActivity.startWithReference(this, account, new MessageReference(
					account.getUuid(), account.getDraftsFolderName(), mail
							.getUid(), Flag.DRAFT));
		} else {
			MailDetailActivity.start(this, account, mail.getUid(), folderName);
		}
	}

	void markRead(MailMessage mail) {
		// The key includes the uid, so each message gets its own task.
		submitTask("setReadOnView_" + mail.getUid(), "setReadOnView", 0,
				new LoadSingleMailTask(this, mail));
	}

	@Override
	public void onItemLongClick(MailMessage message, View... anchorView) {
		showItemMenu(message, anchorView);
	}

	@Override
	public void onSelectionChanged(HashMap<String, MailMessage> selections) {

	}

	private void showItemMenu(MailMessage message, View... v) {
		String[] menus;
		// Folder types 5 and 6 offer only delete. Types 3 and 4 offer permanent delete plus read
		// and flag toggles, and every other type adds create-task. The toggles show the opposite
		// of the current flag, so a seen message offers mark-unread.
		int type = MailUtils.getFolderType(folderName);
		if (type == 6) {
			menus = new String[] { getString(R.string.mail_menu_del) };
		} else if (type == 5) {
			menus = new String[] { getString(R.string.mail_menu_del) };
		} else if (type == 3 || type == 4) {
			menus = new String[] {
					getString(R.string.mail_menu_real_del),
					message.isSet(Flag.SEEN) ? getString(R.string.mail_menu_unread)
							: getString(R.string.mail_menu_read),
					message.isSet(Flag.FLAGGED) ? getString(R.string.mail_menu_cancle_flag)
							: getString(R.string.mail_menu_flag) };
		} else {
			menus = new String[] {
					getString(R.string.mail_menu_create_task),
					message.isSet(Flag.SEEN) ? getString(R.string.mail_menu_unread)
							: getString(R.string.mail_menu_read),
					message.isSet(Flag.FLAGGED) ? getString(R.string.mail_menu_cancle_flag)
							: getString(R.string.mail_menu_flag),
					getString(R.string.mail_menu_del) };
		}

		// Network state is sampled once, when the menu opens, and passed to the listener.
		boolean isNetConnected = NetworkUtil.isNetworkAvailable(this);
		menuDialog = new ListDialog(this, menus, new MailMenuItemClickListener(
				this, message, isNetConnected, v));
		if (!menuDialog.isShowing()) {
			menuDialog.show();
		}

	}

	// 设置flag
	void setFlag(MailMessage message, Flag flag) {
		submitTask("mailTask", "setFlag", 2,
				new SetMailFlagTask(this, message, flag));
	}

	void deleteMessages(List<MailMessage> messages) {
		// The rows leave the adapter before the delete task is submitted, so the list changes at
		// once.
		adapter.removeMessages(messages);
		submitTask("mailTask", "delMessages", 2,
				new MailListDeleteTask(this, messages));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {

			if (requestCode == 10000) {
				// Drops the returned uid from both the adapter and mails.
				String uid = data.getStringExtra("uid");
				MailMessage message = adapter.removeMessageByUid(uid);
				mails.remove(message);
			} else if (requestCode == MailListEditActivity.REQUEST_REFRESH) {
				// The edit screen leaves its shortened list in MailManager. If it is empty, a new
				// load is started.
				List<MailMessage> messages = mailManager.getEditMessages();
				adapter.setMessages(messages);

				if (messages.size() == 0) {
					loadMessages(false);
				}
			} else if (requestCode == 10010) {
				// Replaces the account only when one came back, then reloads.
				Account newAccount = (Account) data
						.getSerializableExtra("mAccount");
				if (newAccount != null) {
					account = newAccount;
					loadMessages(false);
				}
			} else if (requestCode == 1001) {
				// Rereads the cached folder and shows it unfiltered.
				mails = mailManager.getMessages(account, folderName);
				adapter.setMessages(mails);
			}

		}
	}

	public void onEventMainThread(MailEvent event) {
		// In the drafts folder, types 4 and 7 remove and destroy the message. Type 11 rereads the
		// cache outside drafts and falls back to a network load when the cache is empty.
		switch (event.type) {
		case 1:
			adapter.setMessageSeen(event.uid, false);
			break;
		case 2:
			showError(codeLoaded);
			break;
		case 4:
			if (folderName.equals(account.getDraftsFolderName())) {
				destroyMessage(event.uid);
			} else {
				adapter.notifyDataSetChanged();
			}
			showError(codeSendFailed);
			break;
		case 6:
			if (folderName.equals(account.getDraftsFolderName())) {
				mails = mailManager.getMessages(account, folderName);
				adapter.setMessages(mails);
			}
			break;
		case 7:
			if (folderName.equals(account.getDraftsFolderName())) {
				destroyMessage(event.uid);
			} else {
				mails = mailManager.getMessages(account, folderName);
				adapter.setMessages(mails);
			}

			showError(codeSendSucceeded);
			break;
		case 11:
			if (!folderName.equals(account.getDraftsFolderName())) {
				mails = mailManager.getMessages(account, folderName);
				if (mails == null || mails.size() == 0) {
					loadMessages(false);
				} else {
					adapter.setMessages(mails);
				}
			}
			break;
		case 12:
			adapter.setMessageFlagged(event.uid, event.flagged);
			break;
		default:
			break;
		}
	}

	private void destroyMessage(String uid) {
		// Destroys only a message the adapter still held. A MessagingException is printed and not
		// rethrown.
		MailMessage message = adapter.removeMessageByUid(uid);
		if (message != null) {
			try {
				message.destroy();
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}
	}

	void showError(int code) {
		// The auth case is checked first, and any code missing from the switch shows nothing.
		if (code == codeAuthError) {
			showAuthError(account.getEmail());
		} else {
			switch (code) {
			case codeNetworkError:
				showToast2(R.string.mail_net_work_error);
				break;
			case codeUpdateFailed:
				showToast2(R.string.mail_updata_fail);
				break;
			case codeSendFailed:
				showToast2(R.string.mail_send_error);
				break;
			case codeSendSucceeded:
				showToast2(R.string.mail_send_success);
				break;
			case codeConnectionError:
				showToast2(R.string.mail_connection_error);
				break;
			}
		}
	}

	private void showAuthError(String email) {
		// A new dialog is built on each call. Its text includes the account's email.
		loginDialog = new CommonDialog(MailListActivity.this,
				new LoginConfirmListener(this));
		loginDialog.setConfirmText(getString(R.string.mail_re_login));
		loginDialog.setTitleAndDesc("",
				getString(R.string.mail_account_auth_error, email));
		loginDialog.show();
	}

	final void showNeteaseSetting(String url) {
		// Logs two analytics events, then shows a dialog with setting and ignore buttons whose
		// listener receives url.
		MobclickAgent.onEvent(MailListActivity.this,
				"email_popuptosetneteasemail_click");
		DataClick.onEvent(839);
		neteaseDialog = new CommonDialog(MailListActivity.this,
				new AuthErrorConfirmListener(this, url));
		neteaseDialog.setConfirmText(getString(R.string.mail_dialog_setting));
		neteaseDialog.setCancelText(getString(R.string.mail_dialog_ignore));
		neteaseDialog.setTitleAndDesc("",
				getString(R.string.mail_account_auth_error_for_wy));
		neteaseDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending "getMessages" tasks before the base class tears down.
		cancelTaskByGroupName("getMessages");
		super.onDestroy();
	}
}
