/*
 * Click handler that passes the fragment's mobile to callPhone with an empty first argument.
 * mobile is read when the tap arrives, not at construction.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class HandsetMsgAltClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;

    HandsetMsgAltClickListener(DetailTabFragment detailTabFragment) {
        this.fragment = detailTabFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callPhone("", this.fragment.mobile);
    }
}
