/*
 * Shows notes in a swipe-to-refresh ListView, filtered by one of three modes held in the static
 * tabType. onCreateView builds the views, registers with EventBus and loads from the database
 * first. Later loads go through the note manager's async methods, each given a callback object,
 * and the load path ends in onLoadFinished. The list on screen is the one object the manager
 * returns from getUIList, so the fragment reads it and redraws the adapter. A popup with three
 * rows switches the mode, resets paging and reloads the first page.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.framework.event.NoteClosedEvent;
import com.belrebex.framework.event.NoteListChangedEvent;
import com.belrebex.framework.event.NoteTabTitleEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.main.adapter.NoteItemAdapter;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.widget.EmptyNoteView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 有办TAB
 */
public class NoteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * 当前状态,0:所有，1:发给我的,2:我发出的
     */
    public static int tabType = 0;

    /**
     * Static, so the chosen empty-hint text outlives this instance; onLoadFinished overwrites it
     * from tabType after each load.
     */
    public static int emptyTextResId = R.string.youban_no_data_all_event;

    private View rootView;
    private View footerView;
    private ListView listView;

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout refreshLayout;
    private NoteItemAdapter noteAdapter;
    /**
     * Same object the note manager returns from getUIList; this class never replaces it, it only
     * reads it.
     */
    List<NoteVo> noteList;

    int loadCount;
    /**
     * Paging cursor: the refId of the last note in the list, set by loadMore; 0 starts from the
     * top.
     */
    long lastRefId;
    private long lastEventId;
    /**
     * Set while a refresh is running, so a second pull does nothing; cleared in onLoadFinished and
     * in the NoteClosedEvent handler.
     */
    public Boolean lock = false;

    /**
     * One "more pages" flag per mode; resetLoadState sets all three back to true, and
     * onLoadFinished shows the no-more-data footer if any one of them is false.
     */
    Boolean hasMoreAll = true;
    Boolean hasMoreFromOthers = true;
    Boolean hasMoreFromMe = true;

    INoteManager noteManager;

    ProgressBar footProgress;
    TextView footText;

    Context context;

    EmptyNoteView emptyView;

    public static NoteFragment newInstance() {
        NoteFragment fragment = new NoteFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_youban, container, false);

        // Inflated without a parent; initViews attaches it to the list as a footer.
        footerView = inflater.inflate(R.layout.listview_load_more, null, false);
        noteManager = ServiceManager.getInstance().getNoteManager();
        context = rootView.getContext();
        // Registered in onCreateView and unregistered in onDestroyView, so each new view
        // registers once.
        EventBus.getDefault().register(this);
        // initViews reads noteManager and rootView, so both must be set before it runs; the
        // database load then fills the list the adapter was given.
        initViews();
        loadNotesFromDb();

        return rootView;
    }

    //load notes from db.
    private void loadNotesFromDb() {
        // Fills the shared list from the local database; runs once for each created view.
        noteManager.getNoteFromDb(new NoteIdCallback(this, getActivity()));
    }

    /**
     * Common end of a load. It returns early if the fragment has no activity, picks the empty text
     * for the current mode, stops the spinner and releases lock. The footer shows only at 19 or
     * more items: a full page of 20 shows it, while 5 items hide it.
     */
    void onLoadFinished(Boolean hideDialog) {
        if (getActivity() == null) {
            return;
        }
        if (tabType == 0) {
            emptyTextResId = R.string.no_youban_add;
        } else if (tabType == 1) {
            emptyTextResId = R.string.youban_no_data_from_other;
        } else if (tabType == 2) {
            emptyTextResId = R.string.youban_no_data_from_me;
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        lock = false;
        if (noteList.size() < 19) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
        if (!hasMoreAll || !hasMoreFromMe || !hasMoreFromOthers) {
            footProgress.setVisibility(View.INVISIBLE);
            footText.setText(getText(R.string.no_more_data));
        }

        // onClick passes false, because there it only resets the UI before the new load starts.
        if (hideDialog) {
            hideProgressDialog2();
        }
        showEmptyHint((String) getText(emptyTextResId));
        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }
    }


    /**
     * refId is the paging cursor: 0 from refresh and mode switches, and the last note's refId from
     * loadMore. Every caller here passes a page size of 20.
     */
    void loadAllEvents(long refId, int count, Boolean isMore) {
        noteManager.async_getAllEventByRefId(refId, count, isMore, new NoteListCallback(this, rootView.getContext()));
    }

    private void showEmptyHint(String hintStr) {
        if (noteList.size() == 0) {
        }
    }

    private void loadEventsToMe(long refId, int count, Boolean isMore) {
        noteManager.async_getEventToMeByRefId(refId, count, isMore, new NoteListLoadCallback(this, rootView.getContext()));
    }


    private void loadEventsFromMe(long refId, int count, Boolean isMore) {
        noteManager.async_getEventFromMeByRefId(refId, count, isMore, new NoteMoreLoadCallback(this, rootView.getContext()));
    }

    @Override
    public void onRefresh() {
        // When unlocked, it resets paging, asks the manager to update unread counts with no
        // callback, and reloads the first 20 items for the current mode. When locked, a load is
        // already running, so it only stops the spinner.
        if (!lock) {
            lock = true;
            resetLoadState();
            ServiceManager.getInstance().getNoteManager().async_getUnreadEventAndReplyCounts(null);
            // A tabType other than 0, 1 or 2 starts no load and leaves lock set.
            switch (tabType) {
                case 0:
                    loadAllEvents(0, 20, false);
                    break;

                case 1:
                    loadEventsToMe(0, 20, false);
                    break;

                case 2:
                    loadEventsFromMe(0, 20, false);
                    break;
                default:
                    break;
            }
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * EventBus calls this on the main thread by its method name; it only redraws the adapter over
     * the shared list.
     */
    public void onEventMainThread(NoteListChangedEvent event) {
        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(NoteClosedEvent event) {
        // Cleared first so the refresh below goes ahead even while a load is pending.
        lock = false;
        onRefresh();
    }

    private void initViews() {
        initPopupViews();
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshable_view);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        emptyView = (EmptyNoteView) rootView.findViewById(R.id.note_null_tips);

        // The adapter and loadMore share the list the note manager hands out; the manager fills
        // it and the callbacks then call notifyDataSetChanged.
        noteList = noteManager.getUIList();
        noteAdapter = new NoteItemAdapter(rootView.getContext(), noteList);
        listView = (ListView) rootView.findViewById(R.id.events_swipeListview);
        // Added before setAdapter and not selectable, so taps on the footer are not item clicks.
        listView.addFooterView(footerView, null, false);
        footProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        footText = (TextView) footerView.findViewById(R.id.footview_content);

        listView.setAdapter(noteAdapter);
        // The ListView shows this view itself whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        // Same 19-item threshold as onLoadFinished, applied to whatever the list already holds.
        if (noteList.size() < 19) {
            footerView.setVisibility(View.GONE);
        }

        listView.setOnItemLongClickListener(new NoteItemLongClickListener(this));
        listView.setOnItemClickListener(new NoteItemClickListener(this));
        listView.setOnScrollListener(new NoteListScrollListener(this));
    }

    private void closeImportantEvent(long taskId, int position) {
        // taskId and position go to the callback along with the fragment.
        noteManager.async_closeImportantEvent(taskId, new NoteActionCallback(this, rootView.getContext(), taskId, position));
    }


    final void deleteByHost(long taskId, int position) {
        noteManager.async_delByHost(taskId, new NoteDismissCallback(this, rootView.getContext()));
    }

    private void deleteByAttender(long taskId, int position) {
        noteManager.async_delByAttender(taskId, new NoteLoadCallback(this, rootView.getContext()));
    }

    /**
     * Chooses the action by note type and state; position must be a valid index into noteList.
     * Type 1 with no noteState asks for confirmation in two cases: it has unread replies and no
     * schedule time, or its schedule time is still in the future. Otherwise it is closed. Type 1
     * with a noteState is deleted as host, and type 2 as attender. Example: type 1, null
     * noteState, scheduled an hour ahead, gives the dialog.
     */
    public void deleteItem(final int position) {
        NoteVo vo = noteList.get(position);

        if (vo.type == 1) {
            if ((vo.scheduleTime == null && vo.noteState == null && vo.unReadCount != 0) || (vo.scheduleTime != null && vo.noteState == null && DateUtils.parseTime(vo.scheduleTime) > System.currentTimeMillis())) {
                TextView v = (TextView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.dialog_text_view, null);

                // The confirm listener gets vo and position so it can act on this row later.
                deleteDialog = new CommonDialog(getActivity(), new NoteDeleteConfirmListener(this, vo, position));

                v.setText(getString(R.string.not_close_delete));

                deleteDialog.setContent(v);
                deleteDialog.show();

            } else if (vo.noteState == null) {
                showLoadingDialog();
                closeImportantEvent(vo.taskId, position);

            } else {
                showLoadingDialog();
                deleteByHost(vo.taskId, position);
            }
        }

        if (vo.type == 2) {
            showLoadingDialog();
            deleteByAttender(vo.taskId, position);
        }
        // Runs right after the async request starts, before its result arrives.
        noteAdapter.notifyDataSetChanged();
    }

    CommonDialog deleteDialog;

    /**
     * Takes the refId of the last note as the cursor. A list ending in refId 8812 asks for 20
     * items after 8812, and an empty list falls back to 0. lock is not checked here.
     */
    final void loadMore() {
        if (noteList.size() > 0) {
            lastRefId = noteList.get(noteList.size() - 1).refId;
        } else {
            lastRefId = 0;
        }

        switch (tabType) {
            case 0:
                loadAllEvents(lastRefId, 20, true);
                break;

            case 1:
                loadEventsToMe(lastRefId, 20, true);
                break;

            case 2:
                loadEventsFromMe(lastRefId, 20, true);
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls to the top and restores the footer's loading look and flags; runs before every
     * refresh and mode switch.
     */
    private void resetLoadState() {
        listView.setSelection(0);
        hasMoreAll = true;
        hasMoreFromOthers = true;
        hasMoreFromMe = true;
        footProgress.setVisibility(View.VISIBLE);
        footText.setText(getText(R.string.load_more));
    }

    View popupView;
    PopupWindow filterPopup;
    TextView tvAllEvents;
    TextView tvEventsToMe;
    TextView tvEventsToOthers;


    /**
     * 切换弹出框
     */
    public void toggleFilterPopup() {
        // The popup anchors on getView and reads resources, which need an attached fragment.
        if (getActivity() == null || isDetached()) return;
        // Records the tap, then closes an open popup or builds a new one at the top right, 48dp
        // down; 48 times density converts dp to pixels, e.g. 144 px at density 3.
        MobclickAgent.onEvent(context, "filter_click");
        DataClick.onEvent(204);
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            // A new PopupWindow is made each time, but it wraps the same popupView, so row colours
            // set in onClick carry over.
            createFilterPopup();
            filterPopup.showAtLocation(getView(), Gravity.TOP | Gravity.RIGHT,
                    0, (int) (48 * getResources().getDisplayMetrics().density));
        }

    }


    /**
     * 弹出框
     */
    ListDialog filterMenu;

    @Override
    public void onClick(View v) {
        // Each row follows the same order. It records analytics, resets paging, posts
        // NoteTabTitleEvent with the mode, sets tabType, and runs onLoadFinished(false) to update
        // the empty text and footer for the new mode. Then it starts the first-page load,
        // highlights the row and closes the popup. tabType must change before onLoadFinished,
        // which reads it.
        switch (v.getId()) {
            case R.id.all_events:
                MobclickAgent.onEvent(context, "alluban_click");
                DataClick.onEvent(205);
                resetLoadState();
                EventBus.getDefault().post(new NoteTabTitleEvent(0));
                tabType = 0;
                onLoadFinished(false);
                loadAllEvents(0, 20, true);
                resetTabColors();
                tvAllEvents.setTextColor(getResources().getColor(R.color.s_text_link_color));
                filterPopup.dismiss();
                break;

            case R.id.events_to_me:
                MobclickAgent.onEvent(context, "senduban_click");
                DataClick.onEvent(207);
                resetLoadState();
                EventBus.getDefault().post(new NoteTabTitleEvent(1));
                tabType = 1;
                onLoadFinished(false);
                loadEventsToMe(0, 20, true);
                resetTabColors();
                tvEventsToMe.setTextColor(getResources().getColor(R.color.s_text_link_color));
                filterPopup.dismiss();
                break;

            // This row sets mode 2 and loads the notes sent from me.
            case R.id.events_to_others:
                MobclickAgent.onEvent(context, "receiveuban_click");
                DataClick.onEvent(206);
                resetLoadState();
                EventBus.getDefault().post(new NoteTabTitleEvent(2));
                tabType = 2;
                onLoadFinished(false);
                loadEventsFromMe(0, 20, true);
                resetTabColors();
                tvEventsToOthers.setTextColor(getResources().getColor(R.color.s_text_link_color));
                filterPopup.dismiss();
                break;
        }

    }

    private void createFilterPopup() {
        filterPopup = new PopupWindow(popupView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                .WRAP_CONTENT);
        // Focusable so the popup takes key input, such as back, while it is open.
        filterPopup.setFocusable(true);
    }

    /**
     * Clears the highlight on all three rows; onClick then colours only the chosen one.
     */
    private void resetTabColors() {
        tvAllEvents.setTextColor(getResources().getColor(R.color.s_text_main_color));
        tvEventsToOthers.setTextColor(getResources().getColor(R.color.s_text_main_color));
        tvEventsToMe.setTextColor(getResources().getColor(R.color.s_text_main_color));

    }

    /**
     * Needs a non-null getActivity(), which holds during onCreateView. The rows send clicks to
     * onClick, and touches on the popup body go to NoteTouchDismissListener.
     */
    private void initPopupViews() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.menu_popwindow_youban, null, false);
        tvAllEvents = (TextView) popupView.findViewById(R.id.all_events);
        tvEventsToOthers = (TextView) popupView.findViewById(R.id.events_to_others);
        tvEventsToMe = (TextView) popupView.findViewById(R.id.events_to_me);
        tvAllEvents.setOnClickListener(this);
        tvEventsToOthers.setOnClickListener(this);
        tvEventsToMe.setOnClickListener(this);
        popupView.setOnTouchListener(new NoteTouchDismissListener(this));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
