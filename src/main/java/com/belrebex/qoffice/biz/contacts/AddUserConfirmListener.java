/*
 * Confirm handler that adds one user to the activity's selection and returns the whole selection
 * to the caller, then finishes the activity.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

import java.io.Serializable;

class AddUserConfirmListener implements CommonDialog.CommonConfirmCallback {

    final SelectPersonActivity activity;
    final UserVo        user;

    AddUserConfirmListener(SelectPersonActivity activity, UserVo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onConfirm() {
        // The user is appended before the list is packed, so the result includes it.
        activity.selectedUsers.add(user);
        Intent intent = new Intent();
        // The cast requires the list's runtime type to implement Serializable; the result is read
        // back under the key "userList".
        intent.putExtra("userList", (Serializable) activity.selectedUsers);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
