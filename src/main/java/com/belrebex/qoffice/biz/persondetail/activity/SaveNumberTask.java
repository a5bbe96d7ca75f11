/*
 * Shows the outcome of saving a cloud contact to the phone as a toast: R.string.save_success when
 * the returned Boolean is true, and R.string.save_failed otherwise.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class SaveNumberTask extends ContextApiCallback {
    final ActionClickListener parent;

    SaveNumberTask(ActionClickListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object data) {
        onSaveNumberResult((Boolean) data);
    }

    public void onSaveNumberResult(Boolean saved) {
        if (saved) {
            this.parent.activity.showToast(this.parent.activity.getString(R.string.save_success));
            return;
        }
        this.parent.activity.showToast(this.parent.activity.getString(R.string.save_failed));
    }
}
