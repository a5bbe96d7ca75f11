package com.belrebex.qoffice.biz.schedule;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A change of the alert time label turns the alert way selector on or off.
 */
class NotifyTextWatcher implements TextWatcher {
    final AddScheduleFragment fragment;

    NotifyTextWatcher(AddScheduleFragment fragment) {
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
        // Runs after every edit, typed or set by code, so the way selector always follows the
        // current label.
        fragment.updateNotifyEnabled();
    }
}
