/*
 * Watches the phone input and, after each change, enables the activity's next view only when the
 * text holds something besides white space.
 */
package com.belrebex.qoffice.biz.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The next step is open once a number has been typed.
 */
class InputPhoneTextWatcher implements TextWatcher {
    final InputPhoneActivity activity;

    InputPhoneTextWatcher(InputPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming keeps an input of only spaces from enabling the next step.
        activity.mNextView.setEnabled(s.toString().trim().length() > 0);
    }
}
