/*
 * Forwards each click that DebouncingOnClickListener lets through to the target DownloadActivity's
 * onClick, with the clicked view passed on unchanged.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadActionClickListener extends DebouncingOnClickListener {
    final DownloadActivity$$ViewBinder binder;
    final DownloadActivity target;

    DownloadActionClickListener(DownloadActivity$$ViewBinder binder, DownloadActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The base class calls doClick only for clicks it does not filter out as repeats.
        target.onClick(view);
    }
}
