package com.belrebex.mail.activity.setup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the login screen's next button whenever the address or password text changes.
 */
class AddressTextWatcher implements TextWatcher {
    private final MailLoginActivity activity;

    AddressTextWatcher(MailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Ignores which field changed, so one instance can watch both the address and the password
     * field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.updateNextButton();
    }
}
