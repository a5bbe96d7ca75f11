package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

/**
 * Handles a successful directory move by counting the response and dropping the cached row for
 * that id.
 */
class MoveDirSuccessListener implements Response.Listener {
    final UploadInfoVo fileInfo;
    /**
     * position holds the total number of requests, not an index.
     */
    final int position;

    final MoveSelectedClickListener owner;

    MoveDirSuccessListener(MoveSelectedClickListener owner, UploadInfoVo fileInfo, int i) {
        super();
        this.owner = owner;
        this.fileInfo = fileInfo;
        position = i;
    }

    @Override
    public void onResponse(Object obj) {
        onMoveSuccess((Void) obj);
    }

    public void onMoveSuccess(Void void1) {
        owner.activity.selectionStep++;
        // The entry is no longer in its old directory, so its local cache row is deleted.
        DatabaseManager.getInstance().getCloudDiskManagerManager().deleteById(fileInfo.getFileId());
        owner.activity.handleMoveResult(position, owner.activity.selectionStep, owner.activity.selectionCount);
    }
}
