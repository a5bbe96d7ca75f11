/*
 * Session callback that acts only on a forced disconnect: it logs the type, logs out through
 * AccountManager, then posts a LogoutEvent with a localized message.
 */
package com.belrebex.framework.service.login.impl;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.Logger;
import com.belrebex.framework.event.LogoutEvent;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.session.SessionAdapter;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

/**
 * 推送登录实现
 */
public class PushLogin extends SessionAdapter {

    /**
     * Left empty, so renewal calls have no effect here.
     */
    @Override
    public void renewLoginSession(int sessionType, byte[] bytes) {

    }

    /**
     * Left empty as well.
     */
    @Override
    public void logoff() {

    }

    @Override
    public void forceDisconnect(int type) {
        Logger.log("PushLogin", "logout type=" + type);
        // Logout returns before the event is posted, so subscribers run after the account is
        // logged out.
        AccountManager.getInstance().logout();
        LogoutEvent logoutEvent = new LogoutEvent();
        logoutEvent.message = BaseApplication.getInstance().getString(R.string.RET_LOGINOUT);
        EventBus.getDefault().post(logoutEvent);
    }
}
