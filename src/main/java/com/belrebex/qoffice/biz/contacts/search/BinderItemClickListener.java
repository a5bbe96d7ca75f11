/*
 * Forwards a tapped list row's position to MessageListActivity.onItemClick; the adapter view, the
 * row view and the row id are not passed on.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.view.View;
import android.widget.AdapterView;

class BinderItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListActivity$$ViewBinder binder;
    final MessageListActivity activity;

    BinderItemClickListener(MessageListActivity$$ViewBinder binder, MessageListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        activity.onItemClick(pos);
    }
}
