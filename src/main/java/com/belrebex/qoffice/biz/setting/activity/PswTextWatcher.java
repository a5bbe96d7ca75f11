/*
 * Enables SettingPswActivity's finish button only while the new, confirm and old password fields
 * each hold at least eight characters after trimming. It rechecks all three whenever a watched
 * field changes.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PswTextWatcher implements TextWatcher {
    final SettingPswActivity activity;

    PswTextWatcher(SettingPswActivity activity) {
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
        // Example: "  abcdefg  " trims to seven characters, so the button stays disabled. The new
        // and confirm values are only length-checked here, not compared.
        if (activity.etPsw.getText().toString().trim().length() >= 8 && activity.etConfirm.getText().toString().trim().length() >= 8 && activity.etOldPsw.getText().toString().trim().length() >= 8) {
            activity.btnFinish.setEnabled(true);
        } else {
            activity.btnFinish.setEnabled(false);
        }
    }
}
