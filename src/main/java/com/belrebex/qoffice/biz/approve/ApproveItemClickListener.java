/*
 * Opens the detail web page for a tapped approval row, inside the row's organisation.
 */
package com.belrebex.qoffice.biz.approve;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

class ApproveItemClickListener implements AdapterView.OnItemClickListener {
    final ApproveListActivity activity;

    ApproveItemClickListener(ApproveListActivity approveListActivity) {
        this.activity = approveListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String APPROVE_API_BASE = UrlConfig.APPROVE_API_BASE;
        // The row id l, not the view position i, indexes approveList, so the adapter's ids must
        // match list indexes. applyType selects the URL fragment from applyTypes, so it must lie
        // between 0 and 3.
        String detailUrl = APPROVE_API_BASE + "approve/app/detail.html?applyId=" + this.activity.approveList.get((int) l).applyId + "&" + "pageType" + "=" + "tome" + "&" + "cookieEnable" + "=" + "true" + "#" + ApproveListActivity.applyTypes[this.activity.approveList.get((int) l).applyType];
        CommonWebViewActivity.startWithOrg(view.getContext(), detailUrl, this.activity.getString(R.string.approvement), this.activity.approveList.get((int) l).orgId);
    }
}
