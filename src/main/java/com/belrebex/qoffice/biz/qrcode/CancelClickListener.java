/*
 * Debounced click handler that QrcodeLoginActivity$$ViewBinder attaches to the cancel button; each
 * accepted tap calls cancelLogin on the bound activity, which finishes it.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final QrcodeLoginActivity$$ViewBinder binder;
    final QrcodeLoginActivity activity;

    CancelClickListener(QrcodeLoginActivity$$ViewBinder binder, QrcodeLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.cancelLogin();
    }
}
