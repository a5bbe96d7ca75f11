/*
 * Opens the fragment's call dialog for the value of one map entry, fixed at construction, with
 * both flags false. The value is cast to String, so it must be one.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import java.util.Map;

class MapEntryClickListener implements View.OnClickListener {
    final Map.Entry entry;
    final DetailTabFragment fragment;

    MapEntryClickListener(DetailTabFragment detailTabFragment, Map.Entry entry) {
        this.fragment = detailTabFragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showCallDialog((String) this.entry.getValue(), false, false);
    }
}
