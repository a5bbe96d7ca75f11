package com.belrebex.mail.activity.setup.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the settings form's owner whether the required fields are filled after each edit.
 */
class MailSettingTextWatcher implements TextWatcher {
    private final MailSettingFragment fragment;

    MailSettingTextWatcher(MailSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to a watched field, clearing one included, so validity is checked
        // on each change.
        fragment.notifyValidity();
    }
}
