/*
 * Receives a list of votes for ActVoteCenter. isLoadMore decides whether the votes are appended to
 * the adapter or replace its list.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.ApiCallback;

import java.util.List;

class VoteListCallback implements ApiCallback {

    final ActVoteCenter center;
    final boolean isLoadMore;

    VoteListCallback(ActVoteCenter voteCenter, boolean canLoadMore) {
        center = voteCenter;
        isLoadMore = canLoadMore;
    }

    @Override
    public void onDataReceived(Object obj) {
        showVotes((List<Vote>) obj);
    }

    public void showVotes(List<Vote> votes) {
        if (isLoadMore) {
            center.adapter.addVotes(votes);
        } else {
            center.adapter.setVotes(votes);
        }
        // canLoadMore is set back to true on success and on error, so another load can start
        // either way.
        center.canLoadMore = true;
        // Success hides the footer with GONE. The error path uses INVISIBLE, which keeps the
        // footer's space in the layout.
        center.footerView.setVisibility(View.GONE);

        center.hideProgressDialog();
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String message) {
        center.canLoadMore = true;
        center.footerView.setVisibility(View.INVISIBLE);
        center.hideProgressDialog();

        center.showToast6(message);
    }
}
