/*
 * Debounced click handler that calls the fragment's callVirtual for each tap the Butterknife base
 * class lets through. The view binder and fragment are captured when the listener is built.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CallVirtualClickListener extends DebouncingOnClickListener {
    final DetailTabFragment$$ViewBinder binder;
    final DetailTabFragment fragment;

    CallVirtualClickListener(DetailTabFragment$$ViewBinder detailTabFragment$$ViewBinder, DetailTabFragment detailTabFragment) {
        this.binder = detailTabFragment$$ViewBinder;
        this.fragment = detailTabFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.callVirtual();
    }
}
