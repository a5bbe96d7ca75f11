/*
 * Hands each click that passes the ButterKnife debounce to the target activity's onClick, with the
 * view as given.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadViewClickListener extends DebouncingOnClickListener {
    final DownloadActivity$$ViewBinder binder;
    final DownloadActivity target;

    DownloadViewClickListener(DownloadActivity$$ViewBinder binder, DownloadActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Only clicks that the base class accepts reach this call.
        target.onClick(view);
    }
}
