package com.belrebex.qoffice.biz.common.action;

import android.app.Activity;
import android.text.TextUtils;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.common.ActivityHandler;
import com.belrebex.qoffice.biz.common.ResultCallback;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.main.MainActivity;

/**
 * A link that launches the app: the main screen, or the login screen when no one is logged in.
 * It needs no preparation, so it never reports through the callback.
 */
public class HomeAction implements ActivityHandler {

    /**
     * @param page the page of the main screen the link names; links name only the default ("")
     */
    public HomeAction(String page, ResultCallback callback) {
    }

    @Override
    public boolean canHandle(Activity activity) {
        // Always ready, whatever the activity.
        return true;
    }

    @Override
    public void handle(Activity activity) {
        // Null and empty tokens both count as logged out.
        if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            LoginActivity.start(activity);
        } else {
            // MainActivity.start takes no page, so every link opens the main screen the same way.
            MainActivity.start(activity);
        }
    }
}
