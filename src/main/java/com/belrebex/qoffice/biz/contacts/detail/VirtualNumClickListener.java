/*
 * Debounced click handler that calls the fragment's clickVirtualNum for every tap the Butterknife
 * base class lets through. The binder and fragment are captured at construction, and the clicked
 * view is ignored.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VirtualNumClickListener extends DebouncingOnClickListener {
    final DetailTabFragment$$ViewBinder binder;
    final DetailTabFragment fragment;

    VirtualNumClickListener(DetailTabFragment$$ViewBinder detailTabFragment$$ViewBinder, DetailTabFragment detailTabFragment) {
        this.binder = detailTabFragment$$ViewBinder;
        this.fragment = detailTabFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.clickVirtualNum();
    }
}
