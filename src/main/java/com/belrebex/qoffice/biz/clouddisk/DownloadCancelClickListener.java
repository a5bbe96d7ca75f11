package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced cancel click to DownloadActivity.onClick, which tells views apart by their
 * id.
 */
class DownloadCancelClickListener extends DebouncingOnClickListener {
    final DownloadActivity$$ViewBinder binder;
    final DownloadActivity target;

    DownloadCancelClickListener(DownloadActivity$$ViewBinder downloadactivity$$viewbinder, DownloadActivity downloadactivity) {
        super();
        binder = downloadactivity$$viewbinder;
        target = downloadactivity;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
