/*
 * Lets the user select messages from the edit list held by MailManager and delete them. start
 * opens the screen for a result with REQUEST_REFRESH. onCreate sets RESULT_OK at once, so a plain
 * back press returns OK and MailListActivity rereads getEditMessages. initListView puts the
 * adapter in edit mode and fills it from that list. onSelectionChanged updates the count, the
 * select-all label and whether delete is enabled. deleteMails stores the shortened list back in
 * MailManager before submitting the delete task.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailListEditActivity extends MailBaseActivity implements
		MailListAdapter.MailListListener, BaseActivity.CancelCallback {

	MailManager mailManager;
	@Bind(R.id.tv_select)
	TextView selectTextView;
	@Bind(R.id.msg_list)
	ListView msg_list;
	@Bind(R.id.tip_layout)
	LinearLayout tipLayout;
	@Bind(R.id.tv_tip)
	TextView tipTextView;
	@Bind(R.id.title)
	TextView title;

	private Account account;
	private String folderName;
	private MailListAdapter adapter;
	private List<MailMessage> mails;

	/**
	 * MailListActivity.onActivityResult matches this code to reread the edit list.
	 */
	public static final int REQUEST_REFRESH = 10001;

	public static void start(Activity context, Account account, String folderName) {
		Intent intent = new Intent(context, MailListEditActivity.class);
		intent.putExtra("Account", account);
		intent.putExtra("FolderName", folderName);
		context.startActivityForResult(intent, REQUEST_REFRESH);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_edit_list);
		ButterKnife.bind(this);
		mailManager = MailManager.getInstance();
		account = (Account) getIntent().getSerializableExtra("Account");
		folderName = getIntent().getStringExtra("FolderName");
		MailUtils.setFolderText(title, folderName);
		initListView();
		// Set before any user action, so leaving without deleting still returns RESULT_OK and the
		// caller refreshes.
		setResult(RESULT_OK);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void initListView() {
		adapter = new MailListAdapter(this, null, this, account, folderName);
		adapter.setEditLayoutVisible(false);
		adapter.setEditMode(true);
		msg_list.setAdapter(adapter);
		mails = mailManager.getEditMessages();
		adapter.setMessages(mails);
		// The title counts selected messages, starting at 0, and onSelectionChanged keeps it
		// current.
		title.setText(getString(R.string.mail_select_size, 0));

		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new EditBackClickListener(this));
	}

	/**
	 * Clears the adapter's selection and returns the delete tip to its inactive colour and
	 * non-clickable state.
	 */
	private void resetSelection() {
		adapter.resetSelection();
		tipTextView.setTextColor(Color.parseColor("#8B8B8B"));
		tipLayout.setClickable(false);
	}

	@OnClick(R.id.tv_select)
	void selectAll() {
		// Acts as a toggle. With 5 of 5 rows selected it clears the selection, and with 3 of 5 it
		// selects every row. Without an adapter it does nothing.
		int currentSelected = adapter == null ? 0 : adapter
				.getSelectedMessages().size();
		if (adapter != null) {
			if (currentSelected == adapter.getCount()) {
				adapter.resetSelection();
			} else {
				adapter.selectAll();
			}
		}
	}

	@OnClick(R.id.tip_layout)
	void delete() {
		// Copies the selected messages out of the map. Their order follows HashMap iteration, not
		// list order.
		HashMap<String, MailMessage> selectMails = adapter.getSelectedMessages();
		List<MailMessage> deleteMails = new ArrayList<MailMessage>();
		for (String key : selectMails.keySet()) {
			deleteMails.add(selectMails.get(key));
		}
		deleteMails(deleteMails);
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onEditClicked() {
	}

	@Override
	public void onMarkAllReadClicked() {

	}

	@Override
	public void onLoadMoreClicked() {
	}

	@Override
	public void onClick(MailMessage message) {
	}

	@Override
	public void onItemLongClick(MailMessage message, View... anchorView) {
	}

	@Override
	public void onSelectionChanged(HashMap<String, MailMessage> selections) {
		// The label switches to cancel-select-all only when every row is selected. For example, 5
		// of 5 shows the cancel text, while 4 of 5 shows select all.
		if (selections.size() == adapter.getCount()) {
			selectTextView.setText(R.string.mail_cancel_all_select);
		} else {
			selectTextView.setText(R.string.mail_all_select);
		}
		title.setText(getString(R.string.mail_select_size,
				adapter == null ? 0 : adapter.getSelectedMessages().size()));
		// Delete is enabled only with at least one selection, which matches the state
		// resetSelection restores.
		if (adapter.getSelectedMessages().size() > 0) {
			tipTextView.setTextColor(Color.parseColor("#F52D1E"));
			tipLayout.setClickable(true);
		} else {
			tipTextView.setTextColor(Color.parseColor("#8B8B8B"));
			tipLayout.setClickable(false);
		}
	}

	private void deleteMails(List<MailMessage> messages) {
		// removeAll drops every element equal to one in messages. The result is written back to
		// MailManager, which MailListActivity reads on return.
		mails.removeAll(messages);
		mailManager.setEditMessages(mails);
		adapter.setMessages(mails);
		// Cleared after the list is replaced, so the count and delete state no longer point at
		// removed rows.
		resetSelection();
		submitTask("mailTask", "delMessages", 2,
				new ApplyMailListTask(this, messages));
	}

}
