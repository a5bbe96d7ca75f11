/*
 * Tapping this span restarts RegisterActivity's countdown at 120000 ms, which is two minutes, and
 * then asks the activity to request a new check code.
 */
package com.belrebex.qoffice.biz.login;

import android.text.style.ClickableSpan;
import android.view.View;

class ResendCodeSpan extends ClickableSpan {

    final RegisterActivity activity;

    ResendCodeSpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startCountdown(120000L);
        activity.requestCheckCode();
    }
}
