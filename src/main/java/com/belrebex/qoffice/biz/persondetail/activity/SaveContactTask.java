/*
 * On a successful save, writes the name captured at construction into the activity with every
 * other field empty, then rebinds the header; the result data is ignored.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class SaveContactTask extends ContextApiCallback {
    final NameConfirmListener owner;
    final String name;

    SaveContactTask(NameConfirmListener owner, Context context, String name) {
        super(context);
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onDataSuccess(Object data) {
        onSaveSuccess((Void) data);
    }

    public void onSaveSuccess(Void aVoid) {
        this.owner.activity.updateFields(name, "", "", "", "");
        this.owner.activity.bindHeader();
    }

}
