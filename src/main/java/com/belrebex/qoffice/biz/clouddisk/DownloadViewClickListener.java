package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Its ButterKnife debouncing base drops rapid repeat clicks, then passes the click to
 * DownloadActivity.onClick.
 */
class DownloadViewClickListener extends DebouncingOnClickListener {
    final DownloadActivity$$ViewBinder binder;
    final DownloadActivity target;

    DownloadViewClickListener(DownloadActivity$$ViewBinder downloadactivity$$viewbinder, DownloadActivity downloadactivity) {
        super();
        binder = downloadactivity$$viewbinder;
        target = downloadactivity;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
