/*
 * Receives the approvals loaded from the database, swaps them into the activity's list, restores
 * the scroll position and ends the refresh animation.
 */
package com.belrebex.qoffice.biz.approve;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.approve.model.ApproveVo;

import java.util.List;

class ApproveListCallback extends ContextApiCallback<List<ApproveVo>> {
    final ApproveListActivity activity;

    ApproveListCallback(ApproveListActivity approveListActivity, Context context) {
        super(context);
        this.activity = approveListActivity;
    }

    @Override
    public void onDataSuccess(List<ApproveVo> obj) {
        showApproves(obj);
    }

    public void showApproves(List<ApproveVo> object) {
        // The query returns the whole list up to the limit, so the old rows are replaced, not
        // appended to.
        this.activity.approveList.clear();
        this.activity.approveList.addAll(object);
        this.activity.adapter.notifyDataSetChanged();
        // The target is size - previousCount + 1. With 10 rows before and 20 after, it scrolls to
        // position 11. On the first load previousCount is 0, so the target is size + 1.
        this.activity.scrollToPosition((this.activity.approveList.size() - this.activity.previousCount) + 1);
        this.activity.refreshListView.onRefreshComplete(false, true);
    }
}
