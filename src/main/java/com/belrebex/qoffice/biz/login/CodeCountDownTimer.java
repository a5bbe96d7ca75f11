/*
 * Drives RegisterActivity's code message while the countdown runs. Each tick shows the seconds
 * left; at the end the message is hidden and the can-not-get text is shown instead.
 */
package com.belrebex.qoffice.biz.login;

import android.os.CountDownTimer;
import android.view.View;

import com.belrebex.uban.R;

class CodeCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mCodeMessage.setVisibility(View.VISIBLE);
        // Integer division floors the value, so 119500 ms shows as 119.
        String count = String.valueOf(millisUntilFinished / 1000);
        activity.mCodeMessage.setText(activity.getString(R.string.code_message, count));
    }

    @Override
    public void onFinish() {
        activity.mCodeMessage.setVisibility(View.GONE);
        activity.mCanNotGetText.setVisibility(View.VISIBLE);
    }
}
