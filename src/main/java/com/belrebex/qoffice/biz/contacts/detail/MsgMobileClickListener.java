/*
 * Debounced click handler that calls the fragment's msgMobile for every tap the Butterknife base
 * class lets through. Both the binder and the fragment are captured when it is built.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgMobileClickListener extends DebouncingOnClickListener {
    final DetailTabFragment$$ViewBinder binder;
    final DetailTabFragment fragment;

    MsgMobileClickListener(DetailTabFragment$$ViewBinder detailTabFragment$$ViewBinder, DetailTabFragment detailTabFragment) {
        this.binder = detailTabFragment$$ViewBinder;
        this.fragment = detailTabFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.msgMobile();
    }
}
