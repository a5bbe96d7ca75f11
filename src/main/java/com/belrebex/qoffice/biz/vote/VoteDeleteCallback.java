/*
 * Completes a delete started from ActVoteCenter. On success it hides the dialog, shows a toast and
 * removes the vote from the adapter by its id. On failure it hides the dialog and shows a failure
 * toast.
 */
package com.belrebex.qoffice.biz.vote;

import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

class VoteDeleteCallback implements ApiCallback {

    final ActVoteCenter center;
    final Vote vote;

    VoteDeleteCallback(ActVoteCenter voteCenter, Vote v){
        center=voteCenter;
        vote=v;
    }

    @Override
    public void onDataReceived(Object obj) {
        // The result is cast to Void and never read. Only the vote stored at construction tells
        // the adapter what to remove.
        onDeleted((Void) obj);
    }

    public void onDeleted(Void v) {
        center.hideProgressDialog();
        center.showToastRes(R.string.vote_delete_success);
        center.adapter.removeVote(vote.getId());

    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String message) {
        center.hideProgressDialog();
        center.showToastRes(R.string.vote_delete_fail);
    }
}
