/*
 * Confirms the directory picker by returning the chosen directory's id and path, plus the stored
 * position, to the caller as RESULT_OK, then closing. When no fragment is open, it returns the
 * current disk organization's top directory with an empty path.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.DiskOrgVo;
import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;

class DiskSelectDirConfirmListener implements View.OnClickListener {
    final DiskSelectDirActivity activity;

    DiskSelectDirConfirmListener(DiskSelectDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShowImageFragment.class);
        if (activity.currentFragment == null) {
            DiskOrgVo org = AccountManager.getInstance().getCurrentDiskOrg();
            // With no current disk organization the handler returns early, setting no result and
            // leaving the picker open.
            if (org == null) {
                return;
            }
            intent.putExtra("upload_image_to_udisk_id", org.getTopDirId());
            intent.putExtra("upload_image_to_udisk_path", "");

            intent.putExtra("file_manage_postion", activity.position);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            // The id and the path both come from the open fragment's current directory, which is
            // read twice through getCurrentDir.
            String id = activity.currentFragment.getCurrentDir().getFileId();
            String path = activity.currentFragment.getCurrentDir().getFilePath();
            intent.putExtra("upload_image_to_udisk_id", id);
            intent.putExtra("upload_image_to_udisk_path", path);

            intent.putExtra("file_manage_postion", activity.position);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
