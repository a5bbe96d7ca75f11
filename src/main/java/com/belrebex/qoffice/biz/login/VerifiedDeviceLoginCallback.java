/*
 * Finishes login after the device check, reaching the login activity through
 * runnable.callback.activity. On success it updates that activity's remembered-password map and
 * records the phone number as the latest login account. It then persists the map, posts
 * FinishLoginEvent, opens MainActivity and closes the login activity. On failure it runs the base
 * error handling and then hides the progress dialog.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.event.FinishLoginEvent;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.util.AppHelper;

import de.greenrobot.event.EventBus;

class VerifiedDeviceLoginCallback extends ContextApiCallback<Void> {
    final LoginDelayRunnable runnable;

    VerifiedDeviceLoginCallback(LoginDelayRunnable runnable, Context context) {
        super(context);
        this.runnable = runnable;
    }

    @Override
    public void onDataSuccess(Void data) {
        onLoginSuccess(data);
    }

    public void onLoginSuccess(Void data) {
        runnable.callback.activity.hideProgressDialog();

        // With remember checked, the password is written only when it differs from the stored one;
        // the same password already saved means no put.
        if (runnable.callback.activity.isChecked) {
            if (!runnable.callback.activity.password.equals(runnable.callback.activity.savedPasswords.get(runnable.callback.activity.phoneNum))) {
                runnable.callback.activity.savedPasswords.put(runnable.callback.activity.phoneNum, runnable.callback.activity.password);
            }
        } else {
            // Unchecked: an existing entry is blanked rather than removed, so the number stays in
            // the map without a password; a number never saved gets no entry.
            if (runnable.callback.activity.savedPasswords.containsKey(runnable.callback.activity.phoneNum)) {
                runnable.callback.activity.savedPasswords.put(runnable.callback.activity.phoneNum, "");
            }
        }
        PreferenceStore.getInstance().putString("lastestLoginAccount", runnable.callback.activity.phoneNum);
        // Runs after either branch, so the stored accounts match the map whether or not it
        // changed.
        AppHelper.saveRememberedAccount(runnable.callback.activity.savedPasswords);
        EventBus.getDefault().post(new FinishLoginEvent());
        // start main activity
        MainActivity.start(runnable.callback.activity);
        runnable.callback.activity.finish();
    }

    @Override
    public void onException(int errno, String errorMsg) {
        super.onException(errno, errorMsg);
        runnable.callback.activity.hideProgressDialog();
    }
}
