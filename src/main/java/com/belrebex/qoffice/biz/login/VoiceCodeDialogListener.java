/*
 * On confirming the voice-code dialog, records click events and, when online, starts a countdown
 * and requests a voice check code.
 */
package com.belrebex.qoffice.biz.login;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

class VoiceCodeDialogListener implements CommonDialog.CommonConfirmCallback {
    final GuardVoiceCodeSpan span;

    VoiceCodeDialogListener(GuardVoiceCodeSpan span) {
        this.span = span;
    }

    @Override
    public void onConfirm() {

        MobclickAgent.onEvent(span.activity, "codecall_click");
        DataClick.onEvent(5);

        // The flag is set before the connectivity check, so it is true even when offline and
        // nothing is requested.
        span.activity.callShown = true;

        if (NetworkUtil.isNetworkConnected(span.activity)) {
            // The countdown is 120000 ms, which is two minutes, and starts before the code request
            // returns.
            span.activity.startCountdown(120000L);
            span.activity.loginManager.getCheckCode(span.activity.phoneNum, 2, new GuardVoiceCodeCallback(this, span.activity));
        }

    }
}
