/*
 * Shows the clear-phone button only while the phone field has focus and holds non-blank text. It
 * blanks the hint while focused and restores the phone prompt when focus leaves.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import com.belrebex.uban.R;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    PhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.phoneEdit.getText().toString().trim().length() > 0) {
            activity.clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneView.setVisibility(View.GONE);
        }

        if (hasFocus) {
            activity.phoneEdit.setHint("");
        } else {
            activity.phoneEdit.setHint(activity.getString(R.string.hint_plz_enter_phone_number));
        }
    }
}
