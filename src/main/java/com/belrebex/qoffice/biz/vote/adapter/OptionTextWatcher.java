/*
 * Watches one option row's text field: after each edit it records the field's whole text in the
 * adapter under the row's position, then notifies the adapter's item listener if one is set.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrebex.qoffice.widget.NoneEmojiEditText;

/**
 * Stores the text of one option row under its position and tells the item listener.
 */
class OptionTextWatcher implements TextWatcher {
    final OptionListAdapter adapter;
    private NoneEmojiEditText editText;
    private int position;

    OptionTextWatcher(OptionListAdapter adapter, NoneEmojiEditText editText, int position) {
        this.adapter = adapter;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The key is the position as a decimal string, so row 2 is stored under "2"; the position
        // is fixed when the watcher is built.
        adapter.putOption("" + position, editText.getText().toString());
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemsChanged();
        }
    }
}
