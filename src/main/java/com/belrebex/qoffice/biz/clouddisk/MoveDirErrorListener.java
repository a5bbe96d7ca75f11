package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed directory move; the failure counts toward completion and also increments
 * selectionCount.
 */
class MoveDirErrorListener implements Response.ErrorListener {
    final MoveSelectedClickListener owner;
    final int position;

    MoveDirErrorListener(MoveSelectedClickListener owner, int i) {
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
