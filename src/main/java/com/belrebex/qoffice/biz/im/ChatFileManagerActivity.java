/*
 * Shows the messages of one conversation that have type code 5, read from the local database, in a
 * list where a tap opens a disk file and a long press offers delete. onCreate reads the
 * conversation id from the intent and resolves or builds an IConversation. initViews must run
 * before setupList because setupList writes into the title and empty views. The messages list is
 * shared by the adapter, the click handler and the context-menu handler, so each removal is
 * followed by notifyDataSetChanged to keep the list view in step.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.adapter.ChatFileAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ChatFileManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	
	/**
	 * Launches the screen; cid must be non-empty or onCreate finishes at once.
	 */
	public static void start(Context context, String cid) {
		Intent intent = new Intent(context, ChatFileManagerActivity.class);
		intent.putExtra("cid", cid);
		context.startActivity(intent);
	}

	private ListView listView;

	private List<MessageVo> messages;

	private ChatFileAdapter adapter;

	private String conversationId;

	private IConversation conversation;

	private CommonEmptyView emptyView;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_manager);
		conversationId = getIntent().getStringExtra("cid");
		// An empty or absent id closes the screen, and the return stops the rest of onCreate so no
		// view is set up.
		if (TextUtils.isEmpty(conversationId)) {
			finish();
			return;
		} else {
			conversation = ServiceManager.getInstance()
					.getConversationManager().getConversation(conversationId);
			// When the conversation manager has no conversation for this id, a local
			// ConversationImpl is built: from the group if the id, parsed as a long, names a known
			// group, otherwise from the raw id with conversation type 1.
			if (conversation == null) {
				conversation = new ConversationImpl();
				GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.parseLong(conversationId));
				if (group != null) {
					((ConversationImpl) conversation).setFromGroup(group);
				} else {
					((ConversationImpl) conversation).setCid(conversationId);
					((ConversationImpl) conversation)
							.setConversationType(1);
				}
			}
		}
		initBack();
		initViews();
		setupList();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.lv_pic_manager);
		emptyView = (CommonEmptyView) findViewById(R.id.no_pic_emptyview);
		emptyView.setTipsIcon(R.string.icon_font_wenjian);
	}

	private void setupList() {
		// Conversation type 2 picks the group title, tips and group message table; any other type
		// uses the single-chat table. Both query type code 5 for this id.
		if (conversation.getConversationType() == 2) {
			titleView.setText(getResources().getString(R.string.group_file));
			emptyView.setTipsTitle(R.string.group_file_empty_tip);
			emptyView.setTipsDesc(R.string.group_file_empty_sub_tip);
			messages = DatabaseManager.getInstance().getGroupMessageManager()
					.queryByCidAndType(conversationId, 5);
		} else {
			titleView.setText(getResources().getString(R.string.single_file));
			emptyView.setTipsTitle(R.string.single_file_empty_tip);
			emptyView.setTipsDesc(R.string.group_file_empty_sub_tip);
			messages = DatabaseManager.getInstance().getSingleMessageManager()
					.queryByCidAndType(conversationId, 5);
		}
		// A null query result becomes an empty list, so the adapter, the size checks and the empty
		// view work without null checks.
		if (messages == null) {
			messages = new ArrayList<MessageVo>();
		}
		adapter = new ChatFileAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		listView.setDivider(getResources().getDrawable(
				R.color.s_div_list_item_color));
		listView.setDividerHeight(1);
		listView.setSelector(getResources().getDrawable(
				R.drawable.white_item_click));
		// Registering the list makes a long press on a row call onCreateContextMenu below.
		registerForContextMenu(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only DiskMessageVo entries open a file; other message kinds at a valid position are
		// ignored.
		if (position >=0 && position < messages.size()) {
			MessageVo messageVo = messages.get(position);
			if (messageVo instanceof DiskMessageVo) {
				AppHelper.openDiskFile(this, (DiskMessageVo)messageVo);
			}
		}
	}

	@Override
	protected void onResume() {
		// Redraws the rows from the in-memory list on return without querying the database again.
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// Item id 1 is the delete action handled in onContextItemSelected.
		menu.add(0, 1, 1, R.string.delete);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Header rows are subtracted so the index matches messages; with no headers, a long press
		// on row 3 gives index 3.
		final int index = info.position - listView.getHeaderViewsCount();
		if (index >= 0 || index < messages.size()) {
			final MessageVo message = messages.get(index);
			switch (item.getItemId()) {
			case 1:
				// 删除消息
				conversation.deleteMessage(message.messageId);
				messages.remove(index);
				adapter.notifyDataSetChanged();

				break;
			default:
				break;
			}
		}

		return super.onContextItemSelected(item);
	}
}
