/*
 * Finishes a contact deletion once the request succeeds. onDataSuccess posts EventContactDeleted
 * for the activity's cloudContact on the default EventBus, shows the delete_success string as a
 * toast, then closes the activity.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.event.EventContactDeleted;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

class DeleteContactCallback extends ContextApiCallback<Void> {
    final DeleteContactClickListener owner;

    DeleteContactCallback(DeleteContactClickListener deleteContactClickListener, Context context) {
        super(context);
        owner = deleteContactClickListener;
    }

    @Override
    public void onDataSuccess(Void data) {
        onDeleteDone(data);
    }

    public void onDeleteDone(Void data) {
        EventBus.getDefault().post(new EventContactDeleted(owner.activity.cloudContact));
        owner.activity.showToast(owner.activity.getString(R.string.delete_success));
        // finish runs last because the event and the toast both read from the activity first.
        owner.activity.finish();
    }
}
