/*
 * Text watcher for the search box that runs a search with the full current text after every edit,
 * including the empty string when the box is cleared; the other two callbacks do nothing.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.text.Editable;
import android.text.TextWatcher;

class DiskSearchTextWatcher implements TextWatcher {
    final DiskSearchActivity activity;

    DiskSearchTextWatcher(DiskSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.search(s.toString());
    }
}
