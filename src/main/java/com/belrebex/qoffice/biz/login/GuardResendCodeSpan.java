/*
 * Clickable span on the check-code screen that asks for the code again. It clears callShown so
 * ticks use the plain message and logs the click to two analytics sinks. With a network, it
 * restarts a 120-second countdown and requests a new code for phoneNum.
 */
package com.belrebex.qoffice.biz.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.framework.service.file.DataClick;
import com.umeng.analytics.MobclickAgent;

class GuardResendCodeSpan extends ClickableSpan {
    final GuardDevicesCheckCodeActivity activity;

    GuardResendCodeSpan(GuardDevicesCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.callShown = false;

        MobclickAgent.onEvent(activity, "codemessageagain_click");
        DataClick.onEvent(4);
        // Offline, the click is still logged and callShown is still cleared, but no countdown or
        // request starts.
        if (NetworkUtil.isNetworkConnected(activity)) {
            activity.startCountdown(120000L);
            activity.loginManager.getCheckCode(activity.phoneNum, 1, new ResendCodeCallback(this, activity));
        }
    }
}
