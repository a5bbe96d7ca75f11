/*
 * Volley error callback for directory saves queued by SaveShareClickListener when dirType is 3;
 * any failure shows the save-error toast on that listener's activity.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class SaveShareErrorListener implements Response.ErrorListener {

    final SaveShareClickListener listener;

    SaveShareErrorListener(SaveShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.activity.showToastRes(R.string.disk_save_error);
    }
}
