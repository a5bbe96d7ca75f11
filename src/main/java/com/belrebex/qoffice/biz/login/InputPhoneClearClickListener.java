/*
 * Clear button handler for the phone input: each tap empties mPhoneView, and any TextWatcher on
 * that view sees this as a text change.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

class InputPhoneClearClickListener implements View.OnClickListener {
    final InputPhoneActivity activity;

    InputPhoneClearClickListener(InputPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mPhoneView.setText("");
    }
}
