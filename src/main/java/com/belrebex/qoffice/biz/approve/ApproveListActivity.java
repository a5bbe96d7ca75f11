/*
 * Shows stored approval notifications in a pull-to-refresh list that grows by pages of ten.
 * onCreate registers with EventBus, builds the list and queries the first page. Each query result
 * goes to ApproveListCallback, which replaces approveList and scrolls. A pull or an ApproveEvent
 * queries again with the current size plus one page, so the whole list is reloaded larger instead
 * of new rows being appended. Before a pull query, ApproveRefreshListener sets savedOffset and
 * previousCount, and scrollToPosition uses them to keep the rows seen earlier in view.
 */
package com.belrebex.qoffice.biz.approve;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.ApproveEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.approve.announcement.AnnouncementListAdapter;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.qoffice.widget.refreshlist.PullToRefreshListView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ApproveListActivity extends BaseActivity {
    /**
     * Rows added per load; the first query asks for 10 rows, and each later one asks for the
     * current size plus 10.
     */
    static final int PAGE_SIZE = 10;
    ListView listView;
    /**
     * Indexed by ApproveVo.applyType to pick the detail page fragment; a type outside 0 to 3 has
     * no entry.
     */
    public static String[] applyTypes = new String[]{"qj", "wc", "cc", "tx"};
    TextView titleView;
    CommonEmptyView emptyView;
    PullToRefreshListView refreshListView;
    AnnouncementListAdapter adapter;
    List<ApproveVo> approveList = new ArrayList<>();
    Dialog dialog;
    /**
     * Height of the first data row, measured when a pull refresh starts.
     */
    int savedOffset;
    /**
     * Size of approveList just before the pending pull refresh.
     */
    int previousCount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApproveListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        // Registered before the first load and unregistered in onDestroy. EventBus delivers
        // ApproveEvent to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        initViews();
        loadFirstPage();
    }

    private void initViews() {
        initBack();
        this.titleView = (TextView) findViewById(R.id.chat_detail_title);
        this.titleView.setText(getString(R.string.approvement_notify));
        this.emptyView = (CommonEmptyView) findViewById(R.id.no_record_emptyview);
        this.emptyView.setTipsTitle(getString(R.string.approvement_title));
        this.emptyView.setTipsDesc(R.string.approvement_desc);
        this.emptyView.setTipsIcon(R.string.icon_font_chuangjianshenpi);
        this.refreshListView = (PullToRefreshListView) findViewById(R.id.announcelist);
        // The adapter gets this same list, so callbacks change approveList in place and then call
        // notifyDataSetChanged.
        this.adapter = new AnnouncementListAdapter(this, (ArrayList) this.approveList);
        this.listView = (ListView) this.refreshListView.getRefreshableView();
        this.listView.setAdapter(this.adapter);
        this.listView.setEmptyView(this.emptyView);
        this.refreshListView.setShowIndicator(false);
        this.refreshListView.setDisableScrollingWhileRefreshing(false);
        this.refreshListView.setNeedAutoSetSelection(false);
        this.refreshListView.setOnRefreshListener(new ApproveRefreshListener(this));
        this.listView.setOnItemClickListener(new ApproveItemClickListener(this));
        this.listView.setOnItemLongClickListener(new ApproveItemLongClickListener(this));
    }

    private void loadFirstPage() {
        loadApproves(PAGE_SIZE);
    }

    /**
     * The result arrives in ApproveListCallback, which replaces the whole list.
     */
    public void loadApproves(int limit) {
        DatabaseManager.getInstance().getApproveManager().query(limit, new ApproveListCallback(this, this));
    }

    /**
     * Any ApproveEvent reloads every shown row plus one page; with 20 rows shown, it queries 30.
     */
    public void onEventMainThread(ApproveEvent event) {
        loadApproves(this.approveList.size() + PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void scrollToPosition(int position) {
        if (this.listView != null && this.listView.getAdapter() != null) {
            // Places the row so that its top sits at savedOffset minus its own height plus the
            // header height. With savedOffset 80, a row height of 80 and a header of 50, the row
            // top lands at 50.
            this.listView.setSelectionFromTop(position, (this.savedOffset - measureItemHeight(position)) + this.refreshListView.getHeaderHeight());
        }
    }

    final int measureItemHeight(int pos) {
        int measuredHeight;
        // Returns 0 when there is no adapter or pos is outside the adapter count plus the header
        // count.
        if (this.listView.getAdapter() == null || pos < 0 || pos >= this.listView.getAdapter().getCount() + this.listView.getHeaderViewsCount()) {
            measuredHeight = 0;
        } else {
            // Builds a fresh row view with no parent, used only to measure it.
            View child = this.listView.getAdapter().getView(pos, null, null);
            AbsListView.LayoutParams p = (AbsListView.LayoutParams) child.getLayoutParams();
            if (p == null) {
                p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 0);
                child.setLayoutParams(p);
            }
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, p.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            int lpHeight = p.height;
            // A fixed height is measured exactly, otherwise as UNSPECIFIED.
            child.measure(childWidthSpec, lpHeight > 0 ? View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            measuredHeight = child.getMeasuredHeight();
        }
        return measuredHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaving the screen clears the unread state of conversation "4".
        ServiceManager.getInstance().getConversationManager().clearUnreadConversation("4");
    }
}
