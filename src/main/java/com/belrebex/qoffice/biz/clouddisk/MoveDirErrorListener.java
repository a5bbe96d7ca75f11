package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed directory move; the failure counts toward completion and also increments
 * failedCount.
 */
class MoveDirErrorListener implements Response.ErrorListener {
    final MoveSelectedClickListener owner;
    final int total;

    MoveDirErrorListener(MoveSelectedClickListener owner, int total) {
        super();
        this.owner = owner;
        this.total = total;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.answeredCount++;
        owner.activity.failedCount++;
        owner.activity.handleMoveResult(total, owner.activity.answeredCount, owner.activity.failedCount);
    }
}
