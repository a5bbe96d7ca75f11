/*
 * Handles a pull: records where the list stood, then asks for one more page.
 */
package com.belrebex.qoffice.biz.approve;

import com.belrebex.qoffice.widget.refreshlist.PullToRefreshBase;

class ApproveRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ApproveListActivity activity;

    ApproveRefreshListener(ApproveListActivity approveListActivity) {
        this.activity = approveListActivity;
    }

    @Override
    public void onRefresh() {
        // The first data row sits right after the header views. Its height and the current row
        // count are saved before the query so that ApproveListCallback can restore the position.
        this.activity.savedOffset = this.activity.measureItemHeight(this.activity.listView.getHeaderViewsCount());
        this.activity.previousCount = this.activity.approveList.size();
        this.activity.loadApproves(this.activity.approveList.size() + ApproveListActivity.PAGE_SIZE);
    }
}
