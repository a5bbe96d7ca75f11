/*
 * Attaches the confirm and cancel click listeners to the login screen's buttons when
 * ButterKnife.bind runs. findRequiredView fails with the quoted method name if either button id is
 * absent from the layout.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class QrcodeLoginActivity$$ViewBinder<T extends QrcodeLoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnConfirm, "method 'confrimLogin'");
        view.setOnClickListener(new ConfirmClickListener(this,target));
        view = finder.findRequiredView(source, R.id.btnCancel, "method 'cancelLogin'");
        view.setOnClickListener(new CancelClickListener(this,target));
    }

    @Override
    public void unbind(T target) {
    }
}
