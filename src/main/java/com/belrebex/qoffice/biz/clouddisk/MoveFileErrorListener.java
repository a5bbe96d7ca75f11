/*
 * Counts a failed file move as both answered and failed, then reports the counts with the
 * selection total to handleMoveResult. These counters live on the activity and are shared by all
 * four move listeners.
 */
package com.belrebex.qoffice.biz.clouddisk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoveFileErrorListener implements Response.ErrorListener {
    final MoveSelectedClickListener owner;
    final int total;

    MoveFileErrorListener(MoveSelectedClickListener owner, int total) {
        super();
        this.owner = owner;
        this.total = total;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both counts rise before the report, so handleMoveResult sees this failure.
        owner.activity.answeredCount++;
        owner.activity.failedCount++;
        owner.activity.handleMoveResult(total, owner.activity.answeredCount, owner.activity.failedCount);
    }
}
