package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Callback for the voice-code request; success needs no action.
 */
class VoiceCodeCallback2 extends ContextApiCallback<String> {
    final VoiceCodeDialogListener listener;

    VoiceCodeCallback2(VoiceCodeDialogListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onDataSuccess(String data) {
        onVoiceCodeSent(data);
    }

    public void onVoiceCodeSent(String data) {

    }
}
