/*
 * Starts a move of every item selected in DiskSelectDirActivity into the directory now shown, with
 * one request per item. Directories are sent as MoveDirRequest and files as MoveFileRequest. Each
 * request has success and error listeners that update the activity's answeredCount and failedCount
 * and carry the selection size as the total to compare against.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.service.clouddisk.request.MoveDirRequest;
import com.belrebex.framework.service.clouddisk.request.MoveFileRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.uban.R;

class MoveSelectedClickListener implements android.view.View.OnClickListener {
    final DiskSelectDirActivity activity;

    MoveSelectedClickListener(DiskSelectDirActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.answeredCount = 0;
        // With the listener cleared, further taps send nothing until a listener is set again.
        activity.actionButton.setOnClickListener(null);
        activity.showProgressDialog(activity.getString(R.string.being_processed));
        int size = activity.selectedFiles.size();
        for (int i = 0; i < size; i++) {
            UploadInfoVo uploadInfoVo = activity.selectedFiles.get(i);
            if (uploadInfoVo.isDir()) {
                // If there is no current fragment, the target is the account's top directory.
                // Otherwise it is the directory of the fragment shown.
                AppRuntime.getInstance().addRequest(new MoveDirRequest(uploadInfoVo.getFileId(), activity.currentFragment == null ? AccountManager.getInstance().getTopDirId() : activity
                        .currentFragment.getDirInfo().getFileId(), new MoveDirSuccessListener(this, uploadInfoVo, size), new MoveDirErrorListener(this, size)));
            } else {
                AppRuntime.getInstance().addRequest(new MoveFileRequest(uploadInfoVo.getFileId(), activity.currentFragment == null ? AccountManager.getInstance().getTopDirId() : activity
                        .currentFragment.getDirInfo().getFileId(), new MoveFileSuccessListener(this, uploadInfoVo, size), new MoveFileErrorListener(this, size)));
            }
        }

    }
}
