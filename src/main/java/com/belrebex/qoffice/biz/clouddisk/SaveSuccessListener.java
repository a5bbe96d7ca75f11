package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.belrebex.uban.R;

/**
 * Shows the save-success toast and sets result -1, which equals Activity.RESULT_OK.
 */
class SaveSuccessListener implements Response.Listener {
    final SaveShareClickListener owner;

    SaveSuccessListener(SaveShareClickListener saveshareclicklistener) {
        super();
        owner = saveshareclicklistener;
    }

    @Override
    public void onResponse(Object obj) {
        onSaveSuccess((Void) obj);
    }

    public void onSaveSuccess(Void void1) {
        owner.activity.showToastRes(R.string.disk_save_success);
        owner.activity.setResult(-1);
    }
}
