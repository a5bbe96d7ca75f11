/*
 * Forwards taps on the second work mobile entry to DetailTabFragment.clickWorkMobile2. The
 * ButterKnife debouncing base class first drops rapid repeat clicks. The listener holds both the
 * generated view binder and the fragment it calls.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener for the second work mobile entry; the click is handled in the fragment.
 */
class WorkMobile2ClickListener extends DebouncingOnClickListener {
    final DetailTabFragment$$ViewBinder binder;
    final DetailTabFragment fragment;

    /**
     * Only the fragment is used; the binder reference is just kept.
     */
    WorkMobile2ClickListener(DetailTabFragment$$ViewBinder detailTabFragment$$ViewBinder, DetailTabFragment detailTabFragment) {
        this.binder = detailTabFragment$$ViewBinder;
        this.fragment = detailTabFragment;
    }

    @Override
    public void doClick(View view) {
        // ButterKnife's debouncing onClick calls this only for a click that was not swallowed as a
        // repeat.
        this.fragment.clickWorkMobile2();
    }
}
