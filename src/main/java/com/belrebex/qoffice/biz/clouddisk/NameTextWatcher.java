/*
 * Acts only after each edit, reading the activity's clearImageView field directly; the two earlier
 * hooks do nothing.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the folder name field holds text.
 */
class NameTextWatcher implements TextWatcher {
    final CreateFolderActivity activity;

    NameTextWatcher(CreateFolderActivity activity) {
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
        // GONE rather than INVISIBLE, so the hidden button takes no space; deleting the last
        // character hides it again.
        activity.clearImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
