/*
 * Drives the countdown text on the device check-code screen. Each tick shows the remaining whole
 * seconds in codeMessageText, using a variant with a coloured number while the activity's
 * callShown flag is set. When time runs out it hides that text and reveals the cannot-get-code
 * prompt.
 */
package com.belrebex.qoffice.biz.login;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.belrebex.uban.R;

class GuardCodeCountDownTimer extends CountDownTimer {
    final GuardDevicesCheckCodeActivity activity;

    GuardCodeCountDownTimer(GuardDevicesCheckCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.codeMessageText.setVisibility(View.VISIBLE);
        // Integer division truncates, so 119,600 ms remaining shows as 119 and the last partial
        // second shows as 0.
        String text = String.valueOf(millisUntilFinished / 1000);

        if (activity.callShown) {
            SpannableString sp = new SpannableString(activity.getString(R.string.code_message2, "4000000000", text));
            // The colour covers characters 5 to 15, the ten characters of the inserted number, so
            // it lines up only if the formatted string puts that number at offset 5.
            sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.s_text_link_color)), 5, 5 + "4000000000".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.codeMessageText.setText(sp);
        } else {
            activity.codeMessageText.setText(activity.getString(R.string.code_message, text));
        }
    }

    @Override
    public void onFinish() {
        // Called once when the countdown reaches zero; a cancelled CountDownTimer does not call
        // it.
        activity.codeMessageText.setVisibility(View.GONE);
        activity.cannotGetCodeText.setVisibility(View.VISIBLE);
    }
}
