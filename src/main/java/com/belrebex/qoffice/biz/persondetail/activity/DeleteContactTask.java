/*
 * Success callback for deleting a cloud contact. It posts an EventContactDeleted carrying the
 * activity's cloud contact on the default EventBus, shows a success toast and finishes the
 * activity.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.event.EventContactDeleted;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

class DeleteContactTask extends ContextApiCallback {
    final ActionClickListener parent;

    DeleteContactTask(ActionClickListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object data) {
        onDeleteResult((Void) data);
    }

    public void onDeleteResult(Void data) {
        EventBus.getDefault().post(new EventContactDeleted(this.parent.activity.cloudContact));
        this.parent.activity.showToast(this.parent.activity.getString(R.string.delete_success));
        this.parent.activity.finish();
    }
}
