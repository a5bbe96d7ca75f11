/*
 * Volley error callback for the ping request. Any VolleyError becomes an empty what-2 message on
 * CheckNetActivity's handler, which does all the result handling.
 */
package com.belrebex.qoffice.biz.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PingErrorListener implements Response.ErrorListener {
    final CheckNetActivity activity;

    PingErrorListener(CheckNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(2);
    }
}
