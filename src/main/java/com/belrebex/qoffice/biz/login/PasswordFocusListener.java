/*
 * Shows the clear-password button only while the password field has focus and holds non-blank
 * text. It also blanks the hint while the field is focused and restores the prompt when focus
 * leaves.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import com.belrebex.uban.R;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    PasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Because of trim, text made only of spaces counts as empty, so the clear button stays
        // hidden.
        if (hasFocus && activity.passwordEdit.getText().toString().trim().length() > 0) {
            activity.clearPasswordView.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordView.setVisibility(View.GONE);
        }

        if (hasFocus) {
            activity.passwordEdit.setHint("");
        } else {
            activity.passwordEdit.setHint(activity.getString(R.string.hint_plz_enter_passwd));
        }
    }
}
