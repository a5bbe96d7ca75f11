/*
 * Passes each click that the debouncing base class accepts to DownloadActivity.onClick, which
 * receives the view that was clicked.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadCancelClickListener extends DebouncingOnClickListener {
    final DownloadActivity$$ViewBinder binder;
    final DownloadActivity target;

    DownloadCancelClickListener(DownloadActivity$$ViewBinder binder, DownloadActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The base class runs doClick only for clicks it has not dropped as repeats.
        target.onClick(view);
    }
}
