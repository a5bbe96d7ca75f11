/*
 * Forwards a clicked view's branch to SelectMainFragment.postBranchEvent.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.view.View;

import com.belrebex.framework.vo.contacts.BranchVo;

class BranchClickListener implements View.OnClickListener {
    final SelectMainFragment fragment;

    BranchClickListener(SelectMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Views given this listener must carry a BranchVo tag; any other tag type throws
        // ClassCastException here.
        BranchVo branch = (BranchVo) view.getTag();
        fragment.postBranchEvent(branch);
    }
}
