/*
 * Saves every entry selected in DiskSelectDirActivity into the folder it shows by queuing one
 * network request per entry through AppRuntime, then closes the activity. Four request types
 * exist, and the entry's dir flag together with the activity's dirType picks one. Each request
 * gets its own success and error callbacks, which reach the activity through this listener's
 * activity field.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.service.clouddisk.request.SaveShareDirRequest;
import com.belrebex.framework.service.clouddisk.request.SaveShareFileRequest;
import com.belrebex.framework.service.clouddisk.request.SaveShareOrgDirRequest;
import com.belrebex.framework.service.clouddisk.request.SaveShareOrgFileRequest;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class SaveShareClickListener implements View.OnClickListener {

    final DiskSelectDirActivity activity;

    SaveShareClickListener(DiskSelectDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        for (int i = 0; i < activity.selectedFiles.size(); i++) {
            UploadInfoVo vo = activity.selectedFiles.get(i);
            if (vo.isDir()) {
                // dirType 3 selects the Org request variants; every other value uses the plain
                // ones.
                if (activity.dirType == 3) {
                    // Target path is the current directory path, a slash, and the entry name, so
                    // "/docs" and "a.pdf" give "/docs/a.pdf"; with no fragment the entry goes
                    // under the root as "/a.pdf".
                    AppRuntime.getInstance().addRequest(new SaveShareOrgDirRequest(vo.getFileId(),
                            activity.currentFragment == null ? "/" + vo.getFileName()
                                    : activity.currentFragment.getCurrentDir().getFilePath() + '/' + vo.getFileName(),
                            new SaveShareSuccessListener(this), new SaveShareErrorListener(this)));
                } else {
                    AppRuntime.getInstance().addRequest(new SaveShareDirRequest(vo.getFileId(),
                            activity.currentFragment == null ? "/" + vo.getFileName()
                                    : activity.currentFragment.getCurrentDir().getFilePath() + '/' + vo.getFileName(),
                            new SaveSuccessListener(this), new SaveErrorListener(this)));
                }
            } else {
                if (activity.dirType == 3) {
                    AppRuntime.getInstance().addRequest(new SaveShareOrgFileRequest(vo.getFileId(),
                            activity.currentFragment == null ? "/" + vo.getFileName()
                                    : activity.currentFragment.getCurrentDir().getFilePath() + '/' + vo.getFileName(),
                            new SaveCompleteListener(this), new SaveErrorCallback(this)));
                } else {
                    AppRuntime.getInstance().addRequest(new SaveShareFileRequest(vo.getFileId(),
                            activity.currentFragment == null ? "/" + vo.getFileName()
                                    : activity.currentFragment.getCurrentDir().getFilePath() + '/' + vo.getFileName(),
                            new SaveDoneListener(this), new SaveFailureListener(this)));
                }

            }
        }

        // Runs right after queuing, without waiting for any response; results arrive later through
        // the callbacks, which keep their reference to this listener and its activity.
        activity.finish();
    }
}
