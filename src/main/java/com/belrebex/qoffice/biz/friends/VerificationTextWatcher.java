package com.belrebex.qoffice.biz.friends;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The delete icon shows only while the greeting has text; an empty greeting is sent as the
 * standard one.
 */
class VerificationTextWatcher implements TextWatcher {

    final VerificationActivity activity;

    VerificationTextWatcher(VerificationActivity activity) {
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
        // Not trimmed, unlike the friends search: spaces alone keep the delete icon visible.
        activity.imgDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

}
