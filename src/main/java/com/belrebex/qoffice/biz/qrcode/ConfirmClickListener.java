/*
 * Debounced click handler that QrcodeLoginActivity$$ViewBinder attaches to the confirm button;
 * each accepted tap calls confrimLogin on the bound activity, which shows progress and sends the
 * login confirmation.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
    final QrcodeLoginActivity$$ViewBinder binder;
    final QrcodeLoginActivity activity;

    ConfirmClickListener(QrcodeLoginActivity$$ViewBinder binder, QrcodeLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.confrimLogin();
    }
}
