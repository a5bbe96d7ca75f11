/*
 * On each click, hands the fragment's current mobile to callPhone, with an empty string as its
 * first argument.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class HandsetMsgClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;

    HandsetMsgClickListener(DetailTabFragment detailTabFragment) {
        this.fragment = detailTabFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callPhone("", this.fragment.mobile);
    }
}
