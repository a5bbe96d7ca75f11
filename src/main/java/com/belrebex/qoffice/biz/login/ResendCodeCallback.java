/*
 * Handles the response to a resend-code request made from GuardResendCodeSpan.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ResendCodeCallback extends ContextApiCallback<String> {
    final GuardResendCodeSpan span;

    ResendCodeCallback(GuardResendCodeSpan span, Context context) {
        super(context);
        this.span = span;
    }

    @Override
    public void onDataSuccess(String data) {
        // Success is routed to onCheckCodeSent, whose body is empty here, so nothing visible
        // happens unless a subclass overrides it.
        onCheckCodeSent(data);
    }

    public void onCheckCodeSent(String data) {

    }
}
