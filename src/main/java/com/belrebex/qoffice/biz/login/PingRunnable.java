/*
 * Runs one system ping and reports its exit status to CheckNetActivity's handler as a what-0
 * message carrying the status in arg1.
 */
package com.belrebex.qoffice.biz.login;

import android.os.Message;

import com.belnevio.freeza.util.Logger;

class PingRunnable implements Runnable {
    final CheckNetActivity activity;

    PingRunnable(CheckNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 www.baidu.com");
            // waitFor blocks the calling thread until the one-packet ping process exits.
            int status = p.waitFor();
            Message m = activity.handler.obtainMessage();
            m.what = 0;
            m.arg1 = status;
            Logger.e("TAG", status + "");
            activity.handler.sendMessage(m);
        } catch (Exception e) {
            // If launching or waiting fails, a what-0 message is still sent, with arg1 left at its
            // default of 0.
            activity.handler.sendEmptyMessage(0);
        }
    }
}
