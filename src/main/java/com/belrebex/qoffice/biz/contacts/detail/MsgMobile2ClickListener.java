/*
 * Debounced click handler that forwards each tap accepted by the Butterknife base class to the
 * fragment's msgMobile2. The binder and fragment are kept from construction, and the view argument
 * is not read.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgMobile2ClickListener extends DebouncingOnClickListener {
    final DetailTabFragment$$ViewBinder binder;
    final DetailTabFragment fragment;

    MsgMobile2ClickListener(DetailTabFragment$$ViewBinder detailTabFragment$$ViewBinder, DetailTabFragment detailTabFragment) {
        this.binder = detailTabFragment$$ViewBinder;
        this.fragment = detailTabFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.msgMobile2();
    }
}
