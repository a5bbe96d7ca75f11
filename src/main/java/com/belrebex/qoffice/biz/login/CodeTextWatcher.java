/*
 * Copies the typed code into the activity's codeViews, one character per view, and refreshes the
 * next button after every change.
 */
package com.belrebex.qoffice.biz.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class CodeTextWatcher implements TextWatcher {
    final GuardDevicesCheckCodeActivity activity;

    CodeTextWatcher(GuardDevicesCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All views are cleared first so that characters deleted from the input also disappear
        // from the views.
        for (int i = 0; i < activity.codeViews.size(); ++i) {
            ((TextView) activity.codeViews.get(i)).setText("");
        }

        // Stops at the shorter of the text and the views: with four views, "123" fills three and
        // leaves the last one empty.
        for (int i = 0; i < s.length() && i < activity.codeViews.size(); i += 1) {
            ((TextView) activity.codeViews.get(i)).setText("" + s.charAt(i));
        }

        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
