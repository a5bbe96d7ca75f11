/*
 * Handles the rename API result. On success it marks RESULT_OK, renames any downloaded local copy
 * of a non-directory item to match, and closes. On failure it shows the message and re-enables
 * confirm.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;

class CreateFolderRenameCallback extends ContextApiCallback {
    final CreateFolderActivity activity;
    final String filePath;
    final String newName;

    CreateFolderRenameCallback(CreateFolderActivity activity, Context context, String filePath, String newName) {
        super(context);
        this.activity = activity;
        this.filePath = filePath;
        this.newName = newName;
    }

    @Override
    public void onDataSuccess(Object data) {
        onRenameSucceeded((Void) data);
    }

    public void onRenameSucceeded(Void v) {
        activity.setResult(Activity.RESULT_OK);
        // Local copies are named by the file id followed by the name, so the rename keeps the id
        // prefix and the old extension. For example, id 42, filePath "report.pdf" and newName
        // "summary" give dotIndex 6 and suffix ".pdf", which renames 42report.pdf to
        // 42summary.pdf.
        if (!activity.uploadInfo.isDir()) {
            // names without an extension keep no suffix
            int dotIndex = filePath.lastIndexOf(".");
            String suffix = dotIndex >= 0 ? filePath.substring(dotIndex) : "";
            DiskFileUtils.renameFile(FileSizeFormatter.getDownloadDir(),
                    activity.uploadInfo.getFileId() + filePath,
                    activity.uploadInfo.getFileId() + newName + suffix);
        }
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String message) {
        activity.hideProgressDialog();
        activity.confirmButton.setClickable(true);
        activity.showToast6(message);
    }
}
