/*
 * Wraps the asynchronous account calls of LoginClient and AccountLeftQuery (password and
 * check-code login, registration, password and name changes, QR-code confirmation, guarded
 * devices, org lookup and remaining balance) behind ILoginManager. Each method starts a client
 * call with an anonymous handler whose process receives a return code. It checks that code with
 * ApiErrorHandler and, on success, hands the result to the ApiCallback through the AppRuntime
 * handler or MainThreadRunner. Login also recycles ServiceManager and stores the session in
 * AccountManager, or disables ServerSession on failure. modifyName and getAccountLeft write into
 * AccountManager before notifying, and openAppData sends without reporting any result.
 */
package com.belrebex.framework.service.login.impl;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.Md5Util;
import com.belrebex.accountleft.AccountLeftQuery;
import com.belrebex.accountleft.UserLeftHandler;
import com.belrebex.aace.ServerSession;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.login.CodeCallback;
import com.belrebex.login.CodeHandler;
import com.belrebex.login.TwoDimensionCodeConfirmCallback;
import com.belrebex.login.VerifyLoginCheckCodeHandler;
import com.belrebex.login.DeviceInfo;
import com.belrebex.login.FlagCallback;
import com.belrebex.login.IntHandler;
import com.belrebex.login.IntValueCallback;
import com.belrebex.login.ItemListHandler;
import com.belrebex.login.LoginClient;
import com.belrebex.login.LoginSession;
import com.belrebex.login.LoginSessionCallback;
import com.belrebex.login.OrgInfo;
import com.belrebex.login.OrgListHandler;
import com.belrebex.login.StatusCallback;
import com.belrebex.login.StringHandler;
import com.belrebex.login.TextCallback;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;

/**
 * 登录的管理者类
 */
public class LoginManager implements ILoginManager {
    @Override
    public void login(final String phone, final String pwd, DeviceInfo deviceInfo, boolean force, final ApiCallback<Void> callback) {
        // The caller's phone is kept final so the posted Runnable can pass it to AccountManager.
        // The request carries the fixed version string "1.0.0" and the app source from UrlConfig.
        LoginClient.getInstance().newPasswdLoginAsync(phone, pwd,
                "1.0.0", deviceInfo, force, UrlConfig.APP_SOURCE, new LoginSessionCallback() {
                    @Override
                    protected void process(final int retCode, final LoginSession loginSession) {
                        // All result handling is posted to the AppRuntime handler, so the error
                        // check, the service recycle, the account update and the callback all run
                        // there rather than on whatever thread calls process.
                        AppRuntime.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // loginSession is read only after checkLoginError accepts retCode,
                                // so nothing in the failure branch depends on the session object.
                                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                                    // ServiceManager is recycled before handleLogin stores the new
                                    // account, and the callback is reached only after both steps.
                                    ServiceManager.getInstance().recycle();
                                    // The phone comes from the caller and every other account
                                    // field comes from the returned session. The trailing true is
                                    // passed to handleLogin unchanged.
                                    AccountManager.getInstance().handleLogin(phone, loginSession.getLoginToken(), loginSession.getUserId(),
                                            loginSession.getUserName(), loginSession.getTimestamp(), loginSession.getOrgIds(),
                                            loginSession.getPrivateGroupVersion(), loginSession.getBusinessToken(),loginSession.getMobileType(),loginSession.getAreaCode(), true);
                                    // A null callback is allowed; login then only updates the
                                    // account state.
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                }else  {
                                    // On a rejected login, this code's only action is to disable
                                    // ServerSession; any report to the callback is left to
                                    // checkLoginError.
                                    ServerSession.getInstance().disable();
                                }
                            }
                        });
                    }
                }, 1000 * 10, false);
    }

    @Override
    public void getCheckCode(String phone, int operationType, final ApiCallback<String> callback) {
        LoginClient.getInstance().getCheckCodeAsync(phone, operationType, UrlConfig.APP_SOURCE, new StringHandler() {
            @Override
            protected void process(final int retCode, final String userId) {
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The && evaluates checkLoginError first, so the error check runs even
                        // when callback is null. Only the delivery is skipped. The string the
                        // handler names userId is what the caller receives.
                        if (ApiErrorHandler.checkLoginError(retCode, callback) && callback != null) {
                            callback.onDataReceived(userId);
                        }
                    }
                });
            }
        }, 1000 * 10, false);
    }

    @Override
    public void verifyCheckCode(String random, String checkCode, String name, final String pwd,
                                DeviceInfo deviceInfo, final ApiCallback<Void> callback) {
        // Only pwd is MD5-hashed here; random, checkCode and name are sent as given.
        LoginClient.getInstance().verifyCheckCodeAsync(random, checkCode, Md5Util.md5(pwd), name, deviceInfo, UrlConfig.APP_SOURCE, new CodeHandler() {
            @Override
            protected void process(final int retCode) {
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ApiErrorHandler.checkLoginError(retCode, callback) && callback != null) {
                            callback.onDataReceived(null);
                        }
                    }
                });
            }
        }, 1000 * 10, false);
    }

    @Override
    public void modifyPassword(String userId, String oldPassword, String newPassword, final ApiCallback<Void> callback) {
        // Both the old and the new password are MD5-hashed before they are sent, so neither leaves
        // this method in plain text.
        LoginClient.getInstance().modifyPasswdAsync(userId, Md5Util.md5(oldPassword),
                Md5Util.md5(newPassword), new CodeCallback() {
                    @Override
                    protected void process(final int retCode) {
                        AppRuntime.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (ApiErrorHandler.checkLoginError(retCode, callback) && callback != null) {
                                    callback.onDataReceived(null);
                                }
                            }
                        });
                    }
                }, 1000 * 10, false);
    }

    @Override
    public void getConfirmToken(String mac, String authKey, final ApiCallback<String> callback) {
        LoginClient.getInstance().scanTwoDimensionCodeAsync(mac, authKey, new TextCallback() {

            @Override
            protected void process(final int retCode, final String confirmToken) {
                // Unlike the earlier methods, the return code is checked inside process itself,
                // and only the successful delivery is posted to the AppRuntime handler.
                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(confirmToken);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void confirmNetLogin(String confirmToken, String authKey, final ApiCallback<Void> callback) {
        // The confirmToken received from getConfirmToken is passed back here together with the
        // same authKey, so a caller runs getConfirmToken first.
        LoginClient.getInstance().twoDimensionCodeConfirmAsync(confirmToken, authKey, UrlConfig.APP_SOURCE, new TwoDimensionCodeConfirmCallback() {

            @Override
            protected void process(final int retCode) {
                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void getGuardDevice(final ApiCallback<ArrayList<DeviceInfo>> callback) {
        LoginClient.getInstance().getGuardDeviceAsync(UrlConfig.APP_SOURCE, new ItemListHandler() {
            @Override
            protected void process(final int retCode, final ArrayList<DeviceInfo> items) {
                // On success the device list is handed over as the handler received it, possibly
                // empty, without copying or filtering.
                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(items);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void deleteGuardDevice(String imei, final ApiCallback<Void> callback) {
        // The request identifies the device by imei alone, along with the app source.
        LoginClient.getInstance().delGuardDeviceAsync(UrlConfig.APP_SOURCE, imei, new IntHandler() {
            @Override
            protected void process(final int retCode) {
                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void verifyLoginCheckCode(String resetToken, String checkCode,
                                     DeviceInfo deviceInfo, final ApiCallback<Void> callback) {
        LoginClient.getInstance().verifyLoginCheckCodeAsync(resetToken, checkCode, deviceInfo, UrlConfig.APP_SOURCE, new VerifyLoginCheckCodeHandler() {
            @Override
            protected void process(final int retCode) {
                // Success delivers null because the caller only needs to know that the check code
                // was accepted.
                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        }, 1000 * 10, false);
    }

    @Override
    public void openAppData() {
        // The phone is read from AccountManager at call time, so the request uses whatever account
        // is currently stored. The device info is built from the application instance.
        LoginClient.getInstance().openAppAsync(AccountManager.getInstance().getPhone(),
                UrlConfig.APP_SOURCE, "1.0.0", 0, AppHelper.buildDeviceInfo(BaseApplication.getInstance()), new FlagCallback() {
                    // The returned flag is ignored, so the caller never learns whether the request
                    // succeeded.
                    @Override
                    protected void process(int flag) {

                    }
                });
    }

    @Override
    public void getUidOrgInfo(String uid, final ApiCallback<ArrayList<OrgInfo>> callback) {
        LoginClient.getInstance().getUidOrgInfoAsync(uid, UrlConfig.APP_SOURCE, new OrgListHandler() {
            @Override
            protected void process(final int retCode, final ArrayList<OrgInfo> itemList) {
                // Here the return code goes through checkContactsError rather than
                // checkLoginError, so a failed org lookup is classified by the contacts error
                // rules.
                if (ApiErrorHandler.checkContactsError(retCode, callback)) {
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(itemList);
                            }
                        }
                    });
                }
            }
        }, 1000 * 10, false);
    }

    @Override
    public void register(String mobile, String password, String name, String checkCode, final ApiCallback<Void> callback) {
        LoginClient.getInstance().registUserAsync(mobile,
                password, Md5Util.md5(name), checkCode,
                new StatusCallback() {
                    @Override
                    protected void process(int returnCode) {
                        if (ApiErrorHandler.checkLoginError(returnCode, callback)) {
                            // Delivery goes through MainThreadRunner instead of the AppRuntime
                            // handler, as it does in the next two methods.
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    // callback is called without a null check, so callers of
                                    // register must pass a non-null callback.
                                    callback.onDataReceived(null);
                                }
                            });
                        }
                    }
                }, 1000 * 10, false);
    }

    @Override
    public void getAccountLeft(final ApiCallback<Void> callback) {
        AccountLeftQuery.getInstance().queryUserLeftAsync(new UserLeftHandler() {

            @Override
            protected void process(int retCode, final int duration, final int sms) {
                // The duration and sms values are used only when checkLoginError accepts the
                // return code; otherwise AccountManager keeps its previous values.
                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // The values are stored before the callback fires, so a callback that
                            // reads AccountManager sees the new duration and sms. The callback
                            // itself receives null.
                            AccountManager.getInstance().setLeft(duration, sms);
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void modifyName(final String name, final ApiCallback<Void> callback) {
        // The account is identified by the phone currently stored in AccountManager; only the new
        // name comes from the caller.
        LoginClient.getInstance().modifyNameAsync(AccountManager.getInstance().getPhone(), name, new IntValueCallback() {
            @Override
            protected void process(int retCode) {
                if (ApiErrorHandler.checkLoginError(retCode, callback)) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // The locally stored name changes only after the server accepts the
                            // change, so a failed request leaves AccountManager unchanged.
                            AccountManager.getInstance().setName(name);
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }
}
