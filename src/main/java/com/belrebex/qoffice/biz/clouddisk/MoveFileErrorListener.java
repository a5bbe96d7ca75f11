package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed file move; it is counted like a directory failure so the progress check still
 * reaches the total.
 */
class MoveFileErrorListener implements Response.ErrorListener {
    final MoveSelectedClickListener owner;
    final int position;

    MoveFileErrorListener(MoveSelectedClickListener owner, int i) {
        super();
        this.owner = owner;
        position = i;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        owner.activity.selectionStep++;
        owner.activity.selectionCount++;
        owner.activity.handleMoveResult(position, owner.activity.selectionStep, owner.activity.selectionCount);
    }
}
