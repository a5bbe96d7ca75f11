/*
 * Volley error listener for a save from SaveShareClickListener. It shows disk_save_error and
 * ignores the details of the VolleyError.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class SaveFailureListener implements Response.ErrorListener {
    final SaveShareClickListener owner;

    SaveFailureListener(SaveShareClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.showToastRes(R.string.disk_save_error);
    }
}
