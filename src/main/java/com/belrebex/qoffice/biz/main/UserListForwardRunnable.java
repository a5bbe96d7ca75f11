/*
 * Reads the serializable "userList" extra from the held intent when run, and passes it with an
 * empty message body to AppHelper.sendSmsToUsers, using the activity as context.
 */
package com.belrebex.qoffice.biz.main;

import android.content.Intent;

import com.belrebex.qoffice.util.AppHelper;

import java.util.List;

class UserListForwardRunnable implements Runnable {
    final MainActivity activity;
    final Intent intent;

    UserListForwardRunnable(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The extra is cast to a raw List; a missing extra yields null, which is passed on as is.
        List userList = (List) this.intent.getSerializableExtra("userList");
        AppHelper.sendSmsToUsers(this.activity, userList, "");
    }
}
