/*
 * Error listener for a save from SaveShareClickListener. Whatever the error, it shows the
 * disk_save_error toast and leaves the result as it was.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrebex.uban.R;

class SaveErrorListener implements Response.ErrorListener {
    final SaveShareClickListener owner;

    SaveErrorListener(SaveShareClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.showToastRes(R.string.disk_save_error);
    }
}
