/*
 * Shows stored announcements in a pull-to-refresh list. The first page is queried from the local
 * database on create, and each pull reloads a larger page while keeping the previously visible row
 * in place. Query, click, long-click, delete and mark-read work is done by small helper classes
 * that reach back into this activity's package-private fields. Those fields (mAnnouncements,
 * mAdapter, listView, mLongClickDialog, previousCount, listOffset) are therefore the shared state.
 * New announcements posted through EventBus are appended at the end, and leaving the screen
 * triggers markAsRead.
 */
package com.belrebex.qoffice.biz.announcement;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belrebex.framework.event.AnnouncementEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.youban.AnnouncementVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.approve.announcement.AnnouncementListAdapter;
import com.belrebex.qoffice.widget.refreshlist.PullToRefreshListView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AnnouncementListActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private View mBackView;
    PullToRefreshListView mAnnounceListView;

    AnnouncementListAdapter<AnnouncementVo> mAdapter;
    /**
     * Backing list for mAdapter, refilled by AnnouncementQueryCallback in reversed query order, so
     * the last element is the one selected after the first load; helpers index it with list
     * position - 1 because of the header row.
     */
    ArrayList<AnnouncementVo> mAnnouncements;
    /**
     * Set by the long-click listener and dismissed by DeleteDialogListener once the delete option
     * is chosen.
     */
    Dialog mLongClickDialog;
    ListView listView;
    // item count before loading more
    int previousCount = 0;
    // height of the first item, measured before loading more
    int listOffset;

    /**
     * Size of the first database query; each pull-to-refresh asks for the current count plus ten
     * more.
     */
    public static final int PAGE_SIZE = 10;


    public static void start(Context context) {
        Intent intent = new Intent(context, AnnouncementListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        mAnnouncements = new ArrayList<>();
        mContext = this;
        // Registered before the first load so announcements posted meanwhile reach
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        loadFirstPage();
    }

    private void initViews() {
        mBackView = findViewById(R.id.back);
        mBackView.setOnClickListener(this);
        mAnnounceListView = (PullToRefreshListView) findViewById(R.id.announcelist);
        View mNoRecordEmptyView = findViewById(R.id.no_record_emptyview);
        mAdapter = new AnnouncementListAdapter<>(this, mAnnouncements);
        listView = mAnnounceListView.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setEmptyView(mNoRecordEmptyView);
        listView.setOnItemLongClickListener(new AnnouncementLongClickListener(this));
        listView.setOnItemClickListener(new AnnouncementClickListener(this));
        mAnnounceListView.setShowIndicator(false);
        mAnnounceListView.setDisableScrollingWhileRefreshing(false);
        mAnnounceListView.setNeedAutoSetSelection(false);
        mAnnounceListView.setOnRefreshListener(new AnnouncementRefreshListener(this));
    }

    private void loadFirstPage() {
        loadAnnouncements(PAGE_SIZE, true);
    }


    /**
     * Queries up to pageSize announcements from the local database; initialLoad tells the callback
     * whether to jump to the last row and mark read, or to restore the scroll position and close
     * the refresh header.
     */
    final void loadAnnouncements(int pageSize, final boolean initialLoad) {
        ServiceManager.getInstance().getAnnounceManager().queryFromDatabase(pageSize,
                new AnnouncementQueryCallback(this, this, initialLoad));
    }

    /**
     * Acts only when the manager reports unread announcements, its own list is non-empty and this
     * screen shows at least one item; it sends the id of the last shown announcement, and
     * MarkReadCallback updates the unread counts on success.
     */
    final void markAsRead() {
        if (ServiceManager.getInstance().getAnnounceManager().getUnreadCountsByType() > 0) {
            if (ServiceManager.getInstance().getAnnounceManager().getAnnouList().size() > 0) {
                if (mAnnouncements.size() > 0)
                    ServiceManager.getInstance().getAnnounceManager()
                            .async_delAnnouIdUnreadSmaller(mAnnouncements.get(mAnnouncements.size() - 1).id,
                                    new MarkReadCallback(this, mContext));
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so the adapter can be notified directly; the new
     * item goes to the end of the list.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AnnouncementEvent event) {
        mAnnouncements.add(event.announcement);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Places the row at a distance from the top equal to the old first row's height (listOffset)
     * minus this row's height, plus the header height; e.g. listOffset 120, row 100 and header 60
     * put the row 80 pixels from the top.
     */
    public void scrollToPosition(int position) {
        if (listView != null && listView.getAdapter() != null) {
            int scrollPosition = listOffset - measureItemHeight(position);
            listView.setSelectionFromTop(position, scrollPosition + mAnnounceListView.getHeaderHeight());
        }
    }

    /**
     * Returns the natural height of the row at an adapter position by building a fresh row view
     * with getView(position, null, null) and measuring it off-screen; returns 0 when there is no
     * adapter or the position is out of range.
     */
    final int measureItemHeight(int position) {
        int rawItemHeight = 0;

        // The wrapped adapter's count already includes the pull-to-refresh header, as do the
        // positions given here.
        if (listView.getAdapter() != null && (position >= 0 && position < listView.getAdapter().getCount())) {
            View view = listView.getAdapter().getView(position, null, null);
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                // A row built without a parent has no layout params, so it gets full width and
                // wrapped height before measuring.
                lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 0);
                view.setLayoutParams(lp);
            }
            int width = ViewGroup.getChildMeasureSpec(0, lp.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            int heightSpec;
            // A fixed positive height is measured exactly; otherwise the height is left
            // unspecified so the row reports the height its content needs.
            if (lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(width, heightSpec);
            rawItemHeight = view.getMeasuredHeight();
        }
        return rawItemHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The unread count is checked here and again inside markAsRead, which reads the last shown
        // item's id while the list is still filled.
        if (ServiceManager.getInstance().getAnnounceManager().getUnreadCountsByType() > 0) {
            markAsRead();
        }
        ServiceManager.getInstance().getConversationManager().clearUnreadConversation("2");
    }
}
