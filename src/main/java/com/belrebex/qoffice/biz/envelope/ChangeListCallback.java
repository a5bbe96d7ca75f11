/*
 * Replaces the records held by ChangeListActivity with the conversion records returned by an API
 * call, then tells the adapter to redraw.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;

import com.belrebex.callback.ConvertRecord;
import com.belrebex.framework.common.ContextApiCallback;

import java.util.List;

class ChangeListCallback extends ContextApiCallback {
    final ChangeListActivity activity;

    ChangeListCallback(ChangeListActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        showChangeList((List<ConvertRecord>) object);
    }

    public void showChangeList(List<ConvertRecord> list) {
        // The list is cleared before anything is added, so a null or empty result leaves an empty
        // list rather than stale entries.
        activity.records.clear();
        if (list != null && list.size() > 0) {
            activity.records.addAll(list);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
