/*
 * Callback for the voice-code request made from the voice-code dialog; a successful response
 * string is handed to onVoiceCodeSent, which takes no action with it.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class GuardVoiceCodeCallback extends ContextApiCallback<String> {
    final VoiceCodeDialogListener listener;

    GuardVoiceCodeCallback(VoiceCodeDialogListener listener, Context context) {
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
