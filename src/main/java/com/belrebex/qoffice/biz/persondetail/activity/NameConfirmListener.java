/*
 * Validates the name typed into the activity's edit box and submits it through the login manager,
 * with a SaveContactTask receiving the result.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.text.TextUtils;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class NameConfirmListener implements CommonDialog.CommonConfirmCallback {

    final PersonDetailActivity activity;

    NameConfirmListener(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Trimming and then removing every ASCII space turns " a b " into "ab", and input made
        // only of spaces ends up empty.
        String name = activity.nameEditText.getText().toString().trim().replaceAll(" ", "");
        // An empty name shows a toast and sends no request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, R.string.name_not_null);
        } else {
            ServiceManager.getInstance().getLoginManager()
                    .modifyName(name, new SaveContactTask(this, activity, name));
        }
    }

}
