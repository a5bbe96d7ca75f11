/*
 * Handles the result of SettingPswActivity's password-change request. On success it closes the
 * progress dialog and shows a toast. It then stores an MD5 of the new password under "password" in
 * the user PreferenceStore and finishes the screen. On failure the base class handles the error
 * first, then the dialog is closed.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;

import com.belnevio.freeza.util.Md5Util;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class ModifyPswCallback extends ContextApiCallback<Void> {

    final SettingPswActivity activity;

    ModifyPswCallback(SettingPswActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        showSuccess(data);
    }

    public void showSuccess(Void empty) {
        activity.hideProgressDialog();
        activity.showToast(activity.getString(com.belrebex.uban.R.string.modify_password_success));
        // The new password is read from etPsw when the success reply arrives, so that field must
        // still hold the value that was sent. finish comes only after the hash is saved.
        PreferenceStore.getUserInstance().putString("password", Md5Util.getMd5(activity.etPsw.getText().toString()));
        activity.finish();
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(int error, String msg) {
        // super runs before the dialog is hidden, so the base class's error handling happens while
        // the progress dialog is still up.
        super.onException(error, msg);
        activity.hideProgressDialog();
    }
}
