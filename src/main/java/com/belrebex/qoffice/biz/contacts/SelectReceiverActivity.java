/*
 * Lets the user check or uncheck receivers from a given list, with a select-all box and a confirm
 * button showing the count. Any exit path (confirm, back arrow or system back) returns the current
 * selection with RESULT_OK. A header row opens SelectPersonActivity to add new people; its result
 * is merged in and returned at once.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.adapter.SelectMemberAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectReceiverActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private View newReceiverView;
	private CheckBox selectAllBox;
	private Button confirmButton;

	/**
	 * The current picks. It starts as a copy of selectedList and is read by the adapter to draw
	 * check marks.
	 */
	private List<UserVo> selected = new ArrayList<UserVo>();
	/**
	 * The receivers passed in by the caller. These are the rows shown below the header.
	 */
	private List<UserVo> selectedList;
	/**
	 * Passed to the adapter. Nothing in this class adds to it.
	 */
	private List<UserVo> candidates = new ArrayList<UserVo>();

    private ListView listView;
	private SelectMemberAdapter adapter;

    private int type;

	/**
	 * existReceivers must be a non-null Serializable list, because onCreate casts it and adds all
	 * of it to the selection. count and include are only passed on to SelectPersonActivity.
	 */
	public static void start(final Activity activity, int type, int count, List<UserVo> existReceivers, int requestCode, boolean include) {
		Intent intent = new Intent(activity, SelectReceiverActivity.class);
		intent.putExtra("type", type);
        intent.putExtra("count", count);
		intent.putExtra("selectedList", (Serializable) existReceivers);
        intent.putExtra("include", include);
		activity.startActivityForResult(intent, requestCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.select_receiver);

		selectedList = (List<UserVo>) getIntent().getSerializableExtra("selectedList");

		// Every existing receiver starts checked.
		selected.addAll(selectedList);


		initBack();
		initViews();
		// Brings the select-all box and the button text in line with the initial selection before
		// the user acts.
		refreshSelection();
	}

	private void initViews() {
		listView = (ListView)findViewById(android.R.id.list);

		View headerView = View.inflate(this, R.layout.select_receiver_header, null);
		selectAllBox = (CheckBox)headerView.findViewById(R.id.check_box);
		newReceiverView = headerView.findViewById(R.id.select_new_receiver);
		newReceiverView.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);

		listView.addHeaderView(headerView);

		adapter = new SelectMemberAdapter(this, selectedList, selected, candidates, 0, type);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

        selectAllBox.setOnClickListener(new SelectReceiverCheckListener(this));

	}

    /**
     * The checkbox has already toggled itself when this runs. Checked selects every row and
     * unchecked clears everything.
     */
    final void onSelectAllChanged() {
        selected.clear();
        boolean checked = selectAllBox.isChecked();
        if(checked) {
            selected.addAll(selectedList);
        }
        refreshConfirmText();
        adapter.notifyDataSetChanged();
    }

	private void refreshConfirmText() {
		int size = selected.size();
		// With none selected the button shows the plain label; with 3 selected it shows the
		// counted label filled with "3".
		if (size == 0) {
			confirmButton.setText(getString(R.string.confirm));
		} else {
			confirmButton.setText(getString(R.string.confirm2, String.valueOf(size)));
		}
	}

	public void refreshSelection() {
		if (selected.size() == 0) {
			selectAllBox.setChecked(false);
		} else {
			// The box is checked only when every row user is in selected, as judged by
			// AppHelper.containsAllUsers for this type.
			selectAllBox.setChecked(AppHelper.containsAllUsers(selected, selectedList, type));
		}
		refreshConfirmText();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
		// The back arrow also returns the selection as RESULT_OK, so leaving the screen never
		// discards changes.
		case R.id.back:
			finishWithResult(selected);
			break;
		case R.id.select_new_receiver:
            int count = getIntent().getIntExtra("count", 0);
            boolean include = getIntent().getBooleanExtra("include", false);
			// The current selection, count and include flag go to the person picker with request
			// code 111. Its result is handled in onActivityResult.
			SelectPersonActivity.startWithIncludeResult(this, type, count, selected, 111, include);
			break;
		default:
			break;
		}
	}
	
	private void finishWithResult(List<UserVo> userList) {
		Intent intent = new Intent();
		intent.putExtra("userList", (Serializable) userList);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result merges the returned users into selected and closes this screen with the
		// combined list. A non-OK result leaves the screen open. No de-duplication is done here.
		if (resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			List<UserVo> userList = (List<UserVo>) data.getSerializableExtra("userList");
			if (userList != null && userList.size() > 0) {
				selected.addAll(userList);
			}
			finishWithResult(selected);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header row, so it is subtracted. Tapping the header gives -1,
        // which the range check ignores.
        position = position - listView.getHeaderViewsCount();
        boolean hasUser = false;
        if(position >= 0 && position < selectedList.size()) {
            UserVo user = selectedList.get(position);
            // Membership is decided by AppHelper for this type, not by equals, and the user is
            // toggled in or out accordingly.
            hasUser = AppHelper.containsUser(selected, user, type);
            if(!hasUser)
                selected.add(user);
            else
                AppHelper.removeUser(selected, user, type);

            refreshSelection();
            refreshConfirmText();
            adapter.notifyDataSetChanged();
        }
	}

    @Override
    public void onBackPressed() {
        // System back returns the selection too, matching the confirm button.
        finishWithResult(selected);
    }
}
