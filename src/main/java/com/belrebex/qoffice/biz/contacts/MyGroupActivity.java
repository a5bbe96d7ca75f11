/*
 * Lists the user's groups sorted by GroupManager.tribeComparator, either to open a group chat or,
 * when started with a ForwardMessageVo for a result, to choose a group to forward it to. The
 * intent extras message and fromOutside decide both which buttons show and whether groups with
 * isSecurit set are left out. Groups are first fetched through loadGroups with a MyGroupCallback,
 * and each ConversationGroupEvent from EventBus rebuilds the shared groups list from
 * groupManager's synchronous getGroups. A tap either opens ChatDetailActivity or shows a forward
 * or group-info dialog and records the group in selectedGroup.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.IGroupManager;
import com.belrebex.framework.service.contacts.impl.GroupManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.adapter.GroupListAdapter;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.widget.dialog.ForwardGroupDialog;
import com.belrebex.qoffice.widget.dialog.GroupInfoDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的群组主界面
 * 
 * 
 */

public class MyGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;

	private View addButton;
	
	private View searchButton;

	private GroupListAdapter adapter;
	
	private List<GroupVo> groups = new ArrayList<GroupVo>();

	private IGroupManager groupManager;

	/**
	 * Starts for a result, carrying the message to forward and the isSend and fromOutside flags
	 * that onCreate reads back.
	 */
	public static void start(Activity activity, ForwardMessageVo message, int requestCode, boolean isSend, boolean fromOutside) {
		Intent intent = new Intent(activity, MyGroupActivity.class);
		intent.putExtra("message", message);
		intent.putExtra("isSend", isSend);
		intent.putExtra("fromOutside", fromOutside);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, MyGroupActivity.class);
		context.startActivity(intent);
	}

	ForwardMessageVo forwardMessage;
	boolean isSend;
	boolean fromOutside = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_group);
		
		forwardMessage = getIntent().getParcelableExtra("message");
		isSend = getIntent().getBooleanExtra("isSend", false);
		fromOutside = getIntent().getBooleanExtra("fromOutside", false);

		groupManager = ServiceManager.getInstance().getGroupManager();
		// Registered here and unregistered in onDestroy; without the unregister the bus would keep
		// delivering events to a destroyed activity.
		EventBus.getDefault().register(this);

		initBack();
		initViews();
		loadGroups();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread, so refreshGroups may touch the adapter directly.
	 */
	public void onEventMainThread(ConversationGroupEvent e) {
		refreshGroups();
	}

	private void initViews() {
		listView = (ListView) findViewById(android.R.id.list);
		// The empty view is added to the list's parent, which must be a ViewGroup, so it fills the
		// same space and ListView shows it whenever groups is empty.
		View mygroup_empty = View.inflate(this, R.layout.mygroup_empty, null);
		mygroup_empty.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(mygroup_empty, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setEmptyView(mygroup_empty);
		adapter = new GroupListAdapter(this, groups);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		addButton = findViewById(R.id.group_add);
		addButton.setOnClickListener(this);
		
		searchButton = findViewById(R.id.group_search);
		searchButton.setOnClickListener(this);
		
		// Creating and searching groups are hidden both when forwarding and when started from
		// outside.
		if(forwardMessage != null){
			addButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
		}
		if (fromOutside) {
			addButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
		}
	}

	private void loadGroups() {
		groupManager.getGroups(new MyGroupCallback(this, this));
	}

	final void refreshGroups() {
		List<GroupVo> tempGroups = groupManager.getGroups();
		// A null result leaves the current list unchanged; otherwise the list is cleared and
		// refilled in place, so the adapter, which holds the same instance, sees the new contents.
		if (tempGroups == null) {
			return;
		}
		groups.clear();
		// Secure groups are dropped whenever a message is being forwarded or the screen was opened
		// from outside; only a plain start shows them all.
		if (!fromOutside) {
			if (forwardMessage != null) {
				for (GroupVo vo : tempGroups) {
					if (!vo.isSecurit) {
						groups.add(vo);
					}
				}
			} else {
				groups.addAll(tempGroups);
			}
		} else {
			for (GroupVo vo : tempGroups) {
				if (!vo.isSecurit) {
					groups.add(vo);
				}
			}
		}
		Collections.sort(groups, GroupManager.tribeComparator);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view, then the two button ids are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.group_add:
			com.umeng.analytics.MobclickAgent.onEvent(this, "list_newgroup_click");
			DataClick.onEvent(312);
			SelectPersonActivity.start(this, 1);
			break;
		case R.id.group_search:
			com.umeng.analytics.MobclickAgent.onEvent(this, "group_search_click");
			DataClick.onEvent(313);
			SearchActivity.launch(this, 3, "");
			break;
		default:
			break;
		}
	}
	
	GroupInfoDialog groupInfoDialog;
	private ForwardGroupDialog forwardDialog;
	GroupVo selectedGroup;
	
	private void showGroupDialog(GroupVo group){
		// Only reached with a non-null forwardMessage, since onItemClick checks it first. The
		// forward dialog is built once with the first message and reused; the group-info dialog is
		// also reused but gets the tapped group's cid, members and name each time.
		if(fromOutside && forwardMessage.getType() == 10){
			if(forwardDialog == null){
				forwardDialog = new ForwardGroupDialog(this, new ForwardListener(this), forwardMessage);
			}
			if (!forwardDialog.isShowing()) {
				forwardDialog.show();
			}
		}else{
			if (groupInfoDialog == null) {
				groupInfoDialog = new GroupInfoDialog(this, new MyGroupConfirmListener(this));
			}
			groupInfoDialog.setGroupInfo(String.valueOf(group.cid), group.members, group.name);
			if (!groupInfoDialog.isShowing()) {
				groupInfoDialog.show();
			}
		}
		
		// Recorded in both branches, after the dialog is shown.
		selectedGroup = group;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		com.umeng.analytics.MobclickAgent.onEvent(this, "grouplist_chat_list");
		DataClick.onEvent(311);
		GroupVo group = groups.get(position);
		// Without a message to forward, a tap opens the group's chat directly, passing type 2.
		if (forwardMessage != null) {
			showGroupDialog(group);
		} else {
			ChatDetailActivity.startByType(this, String.valueOf(group.cid), 2);
		}
	}

}
