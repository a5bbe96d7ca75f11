package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

import java.util.Map;

/**
 * Dials a custom field's value through SinFragment.dialNumber; the entry's value must be a
 * non-null String, or the cast and length check fail.
 */
class CustomFieldClickListener implements View.OnClickListener {
    final Map.Entry entry;
    final SinFragment fragment;

    CustomFieldClickListener(SinFragment fragment, Map.Entry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    public void onClick(View view) {
        // An 11-character value passes true as the third argument and a 7-character one passes
        // false; the second argument is false either way.
        if (((String) this.entry.getValue()).length() == 11) {
            this.fragment.dialNumber((String) this.entry.getValue(), false, true);
            return;
        }
        this.fragment.dialNumber((String) this.entry.getValue(), false, false);
    }
}
