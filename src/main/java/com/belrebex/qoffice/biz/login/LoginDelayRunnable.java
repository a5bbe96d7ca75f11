/*
 * Retries a login with the stored phone number, password and device info of the callback's
 * activity, using a verified-device callback.
 */
package com.belrebex.qoffice.biz.login;

class LoginDelayRunnable implements Runnable {
    final GuardLoginCallback callback;

    LoginDelayRunnable(GuardLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loginManager.login(callback.activity.phoneNum, callback.activity.password,
                callback.activity.deviceInfo, false, new VerifiedDeviceLoginCallback(this, callback.activity));
    }
}
