/*
 * Volley success callback that passes the response body to CheckNetActivity's handler as a what-1
 * message.
 */
package com.belrebex.qoffice.biz.login;

import android.os.Message;

import com.android.volley.Response;

class PingResponseListener implements Response.Listener<String> {
    final CheckNetActivity activity;

    PingResponseListener(CheckNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        sendResultMessage(s);
    }

    public void sendResultMessage(String result) {
        // obtainMessage takes a pooled Message already targeted at that handler; the response body
        // travels in obj.
        Message m = activity.handler.obtainMessage();
        m.obj = result;
        m.what = 1;
        activity.handler.sendMessage(m);
    }
}
