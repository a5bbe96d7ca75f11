/*
 * Empties the select screen's search field when its clear control is tapped; as with any text
 * change, text watchers on the field are notified.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final SelectRolodexActivity activity;

    ClearSearchClickListener(SelectRolodexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
