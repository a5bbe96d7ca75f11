/*
 * Lists the history of multi-party calls. onCreate registers with EventBus, fetches the phone
 * record manager, builds the views and then loads all records asynchronously into umeets, a list
 * the adapter reads by reference. refresh switches visibility and notifies the adapter. Clearing
 * all records and deleting one record each go through a confirm dialog. Both refuse while
 * FloatService is running, and they remove the records from memory and from the manager. A
 * UmeetHistoryTagEvent reloads the list, and a call-again tap starts UmeetingInProgress when no
 * call is floating and the network is up.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.umeet.IPhoneRecordManager;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.umeeting.bean.UmeetHistoryTagEvent;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.FirstInDialog;
import com.belrebex.qoffice.widget.dialog.IntroDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QueryUmeetActivity extends BaseActivity implements View.OnClickListener {

	public static final int TYPE_CALL = 1;
	private CommonDialog commonDialog;
	private final boolean canTalk = true;
	private ListView umeet_query_listview;
	private TextView umeet_title, clearHistory;
	private CommonEmptyView emptyView;
	/**
	 * The adapter holds this exact list, so it is only changed in place with clear, addAll and
	 * remove; assigning a new list would leave the adapter showing the old one.
	 */
	List<PhoneRecordVo> umeets = new ArrayList<PhoneRecordVo>();
	private QueryListViewAdapter adapter;

	IPhoneRecordManager mPhoneRecordManager;

	public static void startActivityCall(Context context) {
		startActivity(context, TYPE_CALL);
	}

	public static void startActivity(Context context, int type) {
		Intent intent = new Intent(context, QueryUmeetActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_umeet);
		// Registered here and unregistered in onDestroy, so history events reach this screen only
		// while it exists.
		EventBus.getDefault().register(this);
		mPhoneRecordManager = ServiceManager.getInstance()
				.getPhoneRecordManager();
		// initView must run before initData, because the load callback calls refresh, which uses
		// the adapter and the clear button.
		initView();
		initData();

	}

	/**
	 * Shows the intro once: the "firstTalk" flag, true by default, is set to false before the
	 * dialog opens, so it never shows again even if the user dismisses it.
	 */
	private void showFreshIntro() {
		boolean firstImport = PreferenceStore.getInstance().getBoolean(
				"firstTalk", true);
		if (firstImport) {
			PreferenceStore.getInstance().putBoolean("firstTalk", false);

			FirstInDialog.FirstInConfirmCallback confirmCallback = new FirstInDialog.FirstInConfirmCallback() {
				@Override
				public void onConfirm() {

					CommonWebViewActivity.startWithTitle(
							QueryUmeetActivity.this,
							"http://video.statics.cdn.example/FAQ/talk.html", getString(R.string.multi_call));
				}
			};

			IntroDialog firstTalkDialog = new IntroDialog(this,
					confirmCallback);

			firstTalkDialog.setImageRes(R.drawable.scjr_dfth);
			firstTalkDialog.setTitleText(getString(R.string.umeet_intro_title));
			firstTalkDialog.setDetailText(getString(R.string.umeet_intro_desc));
			firstTalkDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		mPhoneRecordManager
				.getMultiAllRecord(new ContextApiCallback<List<PhoneRecordVo>>(this) {

					@Override
					public void onDataSuccess(List<PhoneRecordVo> result) {
						// The list is cleared before the result is added, so a reload replaces the
						// old records, and a null result leaves the list empty.
						umeets.clear();
						if (result != null) {

							umeets.addAll(result);							
						}
						refresh();
					}

				});

	}

	/**
	 * With no records, both the clear button and the list are hidden; the empty view registered in
	 * initView covers that case.
	 */
	final void refresh() {

		if (umeets.size() == 0) {

			clearHistory.setVisibility(View.GONE);
			umeet_query_listview.setVisibility(View.GONE);
		} else {
			clearHistory.setVisibility(View.VISIBLE);
			umeet_query_listview.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();

	}

	private QueryListViewAdapter.ItemClickListener itemCLick = new QueryListViewAdapter.ItemClickListener() {

		@Override
		public void clickItem(String meetId, String transCode, ArrayList<PhoneMemberVo> umeetMems, boolean canTalk) {

			// A running floating call blocks a new call before the network is checked, so the "in
			// meeting" toast takes priority.
			if (FloatService.isFloatServiceRunning(QueryUmeetActivity.this)) {
				showToast(getString(R.string.in_meeting_tips));
				return;
			}

			if (!AppHelper.isNetworkAvailable()) {

				showToast(getString(R.string.no_network));
				return;
			} else {
				MobclickAgent.onEvent(QueryUmeetActivity.this, "calllogfastcallbutton_click");
				DataClick.onEvent(601);

				Intent intent = new Intent(QueryUmeetActivity.this,UmeetingInProgress.class);
				intent.putExtra("transCode", transCode);
				// The members go through UmeetDAO.resetCanTalk before they travel in the "value"
				// extra; the transCode from the adapter goes in unchanged.
				intent.putExtra("value", UmeetDAO.resetCanTalk(umeetMems));
				startActivity(intent);

			}
		}

		@Override
		public void longClickItem(int position) {

			showDeleteDialog(position);

		}
	};

	private void initView() {

		initBack();

		clearHistory = (TextView) findViewById(R.id.btnRight);
		// The clear button starts out visible; refresh hides it later if the load returns nothing.
		clearHistory.setVisibility(View.VISIBLE);
		clearHistory.setText(getString(R.string.clear_all));
		clearHistory.setOnClickListener(this);

		umeet_title = (TextView) findViewById(R.id.tvTitle);
		umeet_query_listview = (ListView) findViewById(R.id.umeet_query_listview);
		adapter = new QueryListViewAdapter(this, umeets, itemCLick);
		umeet_query_listview.setAdapter(adapter);

		findViewById(R.id.rela_mutipl_call).setOnClickListener(this);

		umeet_title.setText(getString(R.string.multi_conversation));
		emptyView = (CommonEmptyView) findViewById(R.id.no_record_emptyview);

		umeet_query_listview.setEmptyView(emptyView);

		findViewById(R.id.help_iv).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click, and only the four ids below are handled here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btnRight:
				clearAllHistory();
				break;
			case R.id.help_iv:
				CommonWebViewActivity.startWithTitle(this,"http://video.statics.cdn.example/FAQ/talk.html", getString(R.string.multi_call));
				break;
			case R.id.tvTitle:
				finish();
				break;
			case R.id.rela_mutipl_call:
				MobclickAgent.onEvent(this, "calllogservicecall_click");
				DataClick.onEvent(610);
				UmeetingActivity.startActivity(QueryUmeetActivity.this);
				break;
		}
	}

	/**
	 * An empty history gives a toast and no dialog. The floating-call check is repeated in
	 * onConfirm because a call can start while the dialog is open.
	 */
	private void clearAllHistory() {
		if (umeets.size() == 0) {

			showToast(getString(R.string.have_no_data_to_clear_now));
			return;
		}
		if (FloatService.isFloatServiceRunning(this)) {
			showToast(getString(R.string.in_meeting_tips));
			return;
		}

		CommonDialog.CommonConfirmCallback callback = new CommonDialog.CommonConfirmCallback() {
			@Override
			public void onConfirm() {

				if (FloatService.isFloatServiceRunning(QueryUmeetActivity.this)) {
					showToast(getString(R.string.in_meeting_tips));
					return;
				}

				// The local list is cleared before refresh so the screen empties right away,
				// without waiting for a reload.
				umeets.clear();
				mPhoneRecordManager.delAllMulti();

				refresh();
			}
		};

		commonDialog = new CommonDialog(this, callback);
		commonDialog.setTitle(getString(R.string.is_clear_all_call_history));
		commonDialog.show();
	}

	/**
	 * EventBus calls this on the main thread, where refresh's view updates have to happen, and it
	 * reloads everything from the manager.
	 */
	public void onEventMainThread(UmeetHistoryTagEvent event) {
		initData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * position is the row index captured at long-press time; the record's tag is read before
	 * removal because the stored record is deleted by that tag.
	 */
	final void showDeleteDialog(final int position) {
		CommonDialog.CommonConfirmCallback callback = new CommonDialog.CommonConfirmCallback() {
			@Override
			public void onConfirm() {

				if (FloatService.isFloatServiceRunning(QueryUmeetActivity.this)) {
					showToast(getString(R.string.in_meeting_tips));
					return;
				}

				String tag = umeets.get(position).MD5Tag;
				umeets.remove(position);
				mPhoneRecordManager.delRecordByTag(tag, 2);
				refresh();
			}
		};

		commonDialog = new CommonDialog(QueryUmeetActivity.this, callback);
		commonDialog.setTitle(getString(R.string.del_card));
		commonDialog.show();
	}
}
