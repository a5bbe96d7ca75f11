/*
 * Click handler that empties the search field, which triggers any text watcher on that field with
 * empty text.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final SelectPersonActivity activity;

    ClearSearchClickListener(SelectPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.searchEdit.setText("");

    }
}
