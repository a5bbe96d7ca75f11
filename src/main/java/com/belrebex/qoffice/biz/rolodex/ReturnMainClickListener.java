/*
 * Leaves the upload list for RolodexMainActivity by starting it and then finishing the upload
 * list, so Back does not return there.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;
import android.view.View;

class ReturnMainClickListener implements View.OnClickListener {
    final ActUploadList uploadListActivity;

    ReturnMainClickListener(ActUploadList uploadListActivity) {
        this.uploadListActivity = uploadListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(uploadListActivity, RolodexMainActivity.class);
        uploadListActivity.startActivity(intent);
        uploadListActivity.finish();
    }
}
