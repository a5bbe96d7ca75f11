/*
 * Forwards a Huawei push token and its list of eccodes to the shared AccountManager singleton, but
 * only when both are present.
 */
package com.belrebex.framework.service.login.impl;

import android.text.TextUtils;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.login.DefaultHwTokenHandler;

import java.util.ArrayList;

/**
 * 华为token回调
 */
public class PushHwLogin extends DefaultHwTokenHandler {
    @Override
    public void notifyHwToken(String token, ArrayList<String> eccodes) {
        // A null or empty token, or a null or empty list, is ignored. The eccodes are pushed
        // before the token login.
        if(!TextUtils.isEmpty(token) && eccodes!=null && eccodes.size()>0){
            AccountManager.getInstance().pushEccodes(eccodes);
            AccountManager.getInstance().pushHwLogin(token);
        }
    }
}
