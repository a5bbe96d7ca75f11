/*
 * When the voice-code dialog is confirmed and NetworkUtil reports a network, requests a check code
 * for RegisterActivity's phone with the value 2, answered by VoiceCodeCallback. Without a network,
 * nothing happens and this code shows no message.
 */
package com.belrebex.qoffice.biz.login;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class VoiceCodeConfirmListener implements CommonDialog.CommonConfirmCallback {

    final VoiceCodeSpan parent;

    VoiceCodeConfirmListener(VoiceCodeSpan parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {

        if (NetworkUtil.isNetworkAvailable(parent.activity)) {
            parent.activity.loginManager.getCheckCode(parent.activity.phone, 2, new VoiceCodeCallback(this, parent.activity));
        }
    }
}
