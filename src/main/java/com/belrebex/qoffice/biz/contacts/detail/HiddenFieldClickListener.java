/*
 * On each click, passes the fragment's current mobile to callNumber with the false flag; the
 * clicked view is not read.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class HiddenFieldClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;

    HiddenFieldClickListener(DetailTabFragment detailTabFragment) {
        this.fragment = detailTabFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callNumber(this.fragment.mobile, false);
    }
}
