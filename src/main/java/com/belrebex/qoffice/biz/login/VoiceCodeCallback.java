/*
 * On success of the voice check-code request, stores the returned string as RegisterActivity's
 * userId and starts the two-minute countdown. The activity is reached through
 * VoiceCodeConfirmListener and VoiceCodeSpan. Errors get only the base handling.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class VoiceCodeCallback extends ContextApiCallback {

    final VoiceCodeConfirmListener parent;

    VoiceCodeCallback(VoiceCodeConfirmListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object value) {
        onCodeReceived((String) value);
    }

    public void onCodeReceived(String userId) {
        parent.parent.activity.userId = userId;
        parent.parent.activity.startCountdown(120000L);

    }

}
