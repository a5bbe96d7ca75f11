/*
 * Shows a note the user sent, with its replies, read status, alert ways and voice record, and lets
 * the user forward or close it. initViews inflates a header into the reply list. initData then
 * resolves the task id to a stored note. If the note is found, it renders the note and requests
 * the full detail; otherwise it asks the server for the event intro. Forwarding opens a person
 * picker capped at 500 total attenders, and onActivityResult converts the chosen users into
 * MobileUserInfo entries for a retransmission request. Closing shows a confirmation dialog.
 */
package com.belrebex.qoffice.biz.note;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.framework.vo.youban.ReplayListVo;
import com.belrebex.protocol.MobileUserInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.note.adapter.ReplayListAdapter;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class NoteFromMeDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int REQUEST_SELECT_PERSON = 1; //转发

	TextView contentView;
	TextView publishTimeView;
	TextView replayCountsView;
	TextView dispatchView;
	private TextView closeNoteView;
	private TextView notifyAppView;
	private TextView notifyMessageView;
	private TextView notifyCallView;
	TextView readStatusView;
	TextView syncTimeView;
	TextView dividerView;
	private ListView replayListView;

	private View backView;
	private View headerView;
	private LinearLayout statusLayout;
	private LinearLayout extraLayout;
	RelativeLayout syncLayout;
	ProgressBar loadingBar;
    RecordProgressView recordView;

	/**
	 * Passed to the person picker as the current selection.
	 */
	private ArrayList<UserVo> selectedUsers;
	/**
	 * Reused buffer that onActivityResult refills on each forward and sends with the
	 * retransmission request.
	 */
	private ArrayList<MobileUserInfo> retransmitUsers;

	long taskId;
    String noteKey;

    Dialog dialog;
	ReplayListAdapter replayAdapter;
	NoteVo note;

	List<ReplayListVo> replays;
	CommonDialog confirmDialog;
    INoteManager noteManager;

    private Context context;
	public static void start(Context context, long taskId) {
		Intent intent = new Intent(context, NoteFromMeDetailsActivity.class);
		intent.putExtra("taskId", taskId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_from_me_detail);
		noteManager = ServiceManager.getInstance().getNoteManager();
		// initViews must precede initData, since initData sets the adapter on replayListView and
		// showNoteDetail writes into header views that initViews finds.
		context = this;
		initViews();
		initData();
		
		// Runs after initData, so taskId already holds the intent value (0 if the extra was
		// absent).
		ServiceManager.getInstance().getConversationManager().clearUnreadSchedule(taskId);
	}

	private void initData() {
		selectedUsers = new ArrayList<UserVo>();
		retransmitUsers = new ArrayList<MobileUserInfo>();
		replays = new ArrayList<ReplayListVo>();

		taskId = getIntent().getLongExtra("taskId", 0);
		note = noteManager.getNoteFromMDById(taskId);
		replayAdapter = new ReplayListAdapter(this, replays);
		replayListView.setAdapter(replayAdapter);
		replayListView.setOnItemClickListener(new ReplyItemClickListener(this));

        showProgressDialog();
		// The progress dialog is shown on both paths; the cached path draws the note at once and
		// then refreshes it from the server.
		if (note != null) {
			showNoteDetail();
			loadDetail(taskId);
		} else {
            noteManager.async_getEventIntroById(taskId, new NoteDeleteCallback(this,this));
		}
	}

	private void initViews() {
		headerView = getLayoutInflater().inflate(R.layout.layout_notefrom_me, null);
		contentView = (TextView) headerView.findViewById(R.id.note_content);
		publishTimeView = (TextView) headerView.findViewById(R.id.publish_time);
		readStatusView = (TextView) headerView.findViewById(R.id.readstatus);
		replayCountsView = (TextView) headerView.findViewById(R.id.replay_counts);
		notifyAppView = (TextView) headerView.findViewById(R.id.notify_app);
		notifyMessageView = (TextView) headerView.findViewById(R.id.notify_message);
		notifyCallView = (TextView) headerView.findViewById(R.id.notify_call);
        recordView = (RecordProgressView) headerView.findViewById(R.id.record_view);
        loadingBar = (ProgressBar) headerView.findViewById(R.id.progressBar_for_loading);

        recordView.setDeleteViewVisible(false);
		closeNoteView = (TextView) findViewById(R.id.close_note);
		closeNoteView.setOnClickListener(this);
		statusLayout = (LinearLayout) headerView.findViewById(R.id.status_layout);
		statusLayout.setOnClickListener(this);

		backView = findViewById(R.id.back);
		backView.setOnClickListener(this);

		dispatchView = (TextView) findViewById(R.id.dispatch);
		dispatchView.setOnClickListener(this);

		syncTimeView = (TextView) headerView.findViewById(R.id.sync_time);
		syncLayout = (RelativeLayout) headerView.findViewById(R.id.relayout_sync);
		dividerView = (TextView) headerView.findViewById(R.id.divider_two);
		replayListView = (ListView) findViewById(R.id.replay_listView);
		// The header is added before any adapter is set and is passed as not selectable, so taps
		// on it do not reach the item click listener.
		replayListView.addHeaderView(headerView, null, false);

		headerView.setClickable(false);
        contentView.setClickable(true);
        contentView.requestFocus();
        contentView.setOnLongClickListener(new NoteFromMeCopyLongClickListener(this));
	}

	void loadDetail(long taskId) {
        noteManager.async_getEventDetail(taskId, new NoteDetailCallback(this,this));

	}

	void markRead(NoteVo note) {
		// Only a note in state "unread" is switched locally to "readed" and reported; other states
		// send nothing. The new-reply flag is checked independently, so one call can send both
		// requests.
		if (note.noteState != null && note.noteState.equals("unread")) {
			note.noteState = "readed";
            noteManager.async_read(note.taskId, new NoteFromMeDataCallback(this,this));
		}

		if (note.hasNewReplay) {
			note.hasNewReplay = false;
            // The flag is cleared before the request, so a second call does not resend it.
            noteManager.async_updateGmtReadReply(note.taskId, TimeFormatter.currentTimeString(), new NoteFromMeErrorCallback(this,this));
		}
	}

	/**
	 * Toggles the three action views together; showNoteDetail may already have made closeNoteView
	 * and dispatchView unclickable.
	 */
	void setActionsEnabled(boolean enabled) {
		readStatusView.setClickable(enabled);
		closeNoteView.setClickable(enabled);
		dispatchView.setClickable(enabled);
	}

	final void showNoteDetail() {
		if (note.content != null) {
			contentView.setText(EmojiParser.parse(getApplicationContext(), note.content));
		}
		// note.replayList is dereferenced here and below, so it must be non-null. Replies are
		// appended to the adapter's list, not replaced.
		replays.addAll(note.replayList);

		if (note.releaseTime != null) {
			publishTimeView.setText(TimeFormatter.extractMonthToMinute(note.releaseTime));
		}

		// The order of the checks matters. With attenderCounts 5: unReadCount 4 gives
		// all_unreaded, 0 gives all_readed, and 2 formats the count string with "4" and "2". With
		// attenderCounts 1 and unReadCount 0, the first branch wins and shows all_unreaded.
		if ((note.attenderCounts - 1) == note.unReadCount) {
			readStatusView.setText(getResources().getString(R.string.all_unreaded));
		} else if (note.unReadCount == 0) {
			readStatusView.setText(getResources().getString(R.string.all_readed));
		} else {
			String text = String.format(getResources().getString(R.string.all_readed_count), 
					String.valueOf(note.attenderCounts - 1), String.valueOf(note.unReadCount));
			readStatusView.setText(text);
		}
		replayCountsView.setText(getResources().getString(R.string.repley_counts, String.valueOf(note.replayList.size())));
		if (note.noteState != null && note.noteState.equals("closed")) {
			closeNoteView.setText(getResources().getString(R.string.already_closed));
			closeNoteView.setClickable(false);
		}

		// The app alert way is always highlighted; only the message and call views depend on
		// alertType. Any value other than 1, 2 or 3 leaves both of them unselected.
		notifyAppView.setBackgroundResource(R.drawable.uban_notify_way_selected);
		notifyAppView.setTextColor(getResources().getColor(
				R.color.s_white_color));
		// alertType: 1 = message, 2 = call, 3 = both
		if (note.alertType == 3) {
			notifyMessageView.setBackgroundResource(R.drawable.uban_notify_way_selected);
			notifyMessageView.setTextColor(getResources().getColor(
					R.color.s_white_color));
			notifyCallView.setBackgroundResource(R.drawable.uban_notify_way_selected);
			notifyCallView.setTextColor(getResources().getColor(
					R.color.s_white_color));
		} else if (note.alertType == 1) {
			notifyMessageView.setBackgroundResource(R.drawable.uban_notify_way_selected);
			notifyMessageView.setTextColor(getResources().getColor(
					R.color.s_white_color));
			notifyCallView.setBackgroundResource(R.drawable.uban_notify_way_unselected);
			notifyCallView.setTextColor(getResources().getColor(
					R.color.s_div_list_item_color));
		} else if (note.alertType == 2) {
			notifyMessageView.setBackgroundResource(R.drawable.uban_notify_way_unselected);
			notifyMessageView.setTextColor(getResources().getColor(
					R.color.s_div_list_item_color));
			notifyCallView.setBackgroundResource(R.drawable.uban_notify_way_selected);
			notifyCallView.setTextColor(getResources().getColor(
					R.color.s_white_color));
		} else {
			notifyMessageView.setBackgroundResource(R.drawable.uban_notify_way_unselected);
			notifyMessageView.setTextColor(getResources().getColor(
									R.color.s_div_list_item_color));
			notifyCallView.setBackgroundResource(R.drawable.uban_notify_way_unselected);
			notifyCallView.setTextColor(getResources().getColor(
									R.color.s_div_list_item_color));
		}

		// Forwarding is disabled for a closed note or when 500 or more attenders already exist.
		// This matches the picker limit of 500 - attenderCounts, so at 480 attenders the picker
		// allows 20 more.
		if ((note.noteState != null && note.noteState.equals(
				"closed"))
				|| note.attenderCounts >= 500) {
			dispatchView.setClickable(false);
			dispatchView.setTextColor(getResources().getColor(R.color.youban_title_cannot_release));
		}

        // hasRecord is a Boolean, so the null check avoids an unboxing exception. The record is
        // set even when the view stays hidden.
        if (note.hasRecord != null && note.hasRecord){
            recordView.setVisibility(View.VISIBLE);
        }

        recordView.setRecord(note.recordNetUrl,note.recordLength);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.dispatch:
			MobclickAgent.onEvent(context, "send_forward_click");
			DataClick.onEvent(220);
			// The third argument is how many more people may be picked, keeping the total at or
			// under 500.
			SelectPersonActivity.startWithCountResult(NoteFromMeDetailsActivity.this,
					8,
					500 - note.attenderCounts, selectedUsers,
					REQUEST_SELECT_PERSON);
			break;

		case R.id.close_note:
			MobclickAgent.onEvent(context, "closeuban_click");
			DataClick.onEvent(221);
			// The dialog gets the clicked view through its listener; nothing is closed until the
			// user confirms.
			confirmDialog = new CommonDialog(view.getContext(),
					new CloseEventConfirmListener(NoteFromMeDetailsActivity.this, view));
			confirmDialog.setContent(getResources().getString(R.string.youban_close_note_query));
			confirmDialog.show();
			break;
		case R.id.status_layout:
			NoteReadStatusActivity.start(this, taskId);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_SELECT_PERSON:
			// The intent data is read only on RESULT_OK; a cancelled pick changes nothing.
			if (resultCode == RESULT_OK) {
				@SuppressWarnings("unchecked")
				List<UserVo> users = (List<UserVo>) data.getSerializableExtra("userList");
				// A null or empty selection sends no request. The buffer is cleared first so an
				// earlier forward's users are not sent again.
				if (users != null && users.size() > 0) {
					retransmitUsers.clear();
					for (UserVo userVo : users) {
						MobileUserInfo info = new MobileUserInfo();
						info.setUid(userVo.uid);
						info.setUsername(userVo.name);
						info.setMobile(userVo.mobile);
						retransmitUsers.add(info);
					}
                    // Uses note.taskId, so note must be non-null here; forwarding is reached from
                    // the dispatch view, which showNoteDetail configures from the note.
                    noteManager.async_retransmission(note.taskId, retransmitUsers, new DispatchSuccessCallback(this,this));
				}
			}
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped only when the record view is on screen and has a record path, so
        // pausing with no record loaded does nothing.
        if (recordView.isShown() && recordView.getRecordPath() != null)
            recordView.stopPlaying();
    }
}
