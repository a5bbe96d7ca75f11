/*
 * Handles a successful directory move started by MoveSelectedClickListener. It counts one more
 * answer on the activity, deletes the moved item's row from the local cloud-disk table by its file
 * id, and then reports the total with the shared answered and failed counts to handleMoveResult.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class MoveDirSuccessListener implements Response.Listener {
    final UploadInfoVo fileInfo;
    final int total;

    final MoveSelectedClickListener owner;

    MoveDirSuccessListener(MoveSelectedClickListener owner, UploadInfoVo fileInfo, int total) {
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
        // The answer is counted before the report, so the count passed on includes this response.
        owner.activity.answeredCount++;
        DatabaseManager.getInstance().getCloudDiskManagerManager().deleteById(fileInfo.getFileId());
        owner.activity.handleMoveResult(total, owner.activity.answeredCount, owner.activity.failedCount);
    }
}
