/*
 * Handles a successful file move. It counts one more answer on the activity, deletes the file's
 * row from the local cloud-disk table by file id, and then passes the selection total and the
 * shared answered and failed counts to handleMoveResult.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class MoveFileSuccessListener implements Response.Listener {
    final UploadInfoVo fileInfo;
    final int total;

    final MoveSelectedClickListener owner;

    MoveFileSuccessListener(MoveSelectedClickListener owner, UploadInfoVo fileInfo, int total) {
        super();
        this.owner = owner;
        this.fileInfo = fileInfo;
        this.total = total;
    }

    @Override
    public void onResponse(Object obj) {
        onMoveSuccess((Void) obj);
    }

    public void onMoveSuccess(Void result) {
        // The increment comes first, so the count that is reported includes this response.
        owner.activity.answeredCount++;
        DatabaseManager.getInstance().getCloudDiskManagerManager().deleteById(fileInfo.getFileId());
        owner.activity.handleMoveResult(total, owner.activity.answeredCount, owner.activity.failedCount);
    }
}
