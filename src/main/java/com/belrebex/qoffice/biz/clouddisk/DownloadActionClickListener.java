package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced action click to DownloadActivity.onClick; the binder is kept but not used.
 */
class DownloadActionClickListener extends DebouncingOnClickListener {
    final DownloadActivity$$ViewBinder binder;
    final DownloadActivity target;

    DownloadActionClickListener(DownloadActivity$$ViewBinder downloadactivity$$viewbinder, DownloadActivity downloadactivity) {
        super();
        binder = downloadactivity$$viewbinder;
        target = downloadactivity;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
