package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

/**
 * Shows a save success or save failure toast for saving a contact to the phone.
 */
class SaveNumberTask extends ContextApiCallback {
    final ActionClickListener parent;

    SaveNumberTask(ActionClickListener paramActionClickListener, Context paramContext) {
        super(paramContext);
        this.parent = paramActionClickListener;
    }

    @Override
    public void onDataSuccess(Object paramObject) {
        onSaveNumberResult((Boolean) paramObject);
    }

    public void onSaveNumberResult(Boolean paramBoolean) {
        // The Boolean is unboxed, so the result is expected to be non-null.
        if (paramBoolean) {
            this.parent.activity.showToast(this.parent.activity.getString(R.string.save_success));
            return;
        }
        this.parent.activity.showToast(this.parent.activity.getString(R.string.save_failed));
    }
}
