/*
 * Receives the result of loading one vote for the detail screen. On success the Vote is pushed
 * into detail's adapter, header and footer, the progress dialog is hidden, and the list becomes
 * visible when showList is set. On failure a VoteLoadErrorTask is scheduled one second later.
 */
package com.belrebex.qoffice.biz.vote;

import android.os.Handler;
import android.view.View;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.vote.model.Vote;

class VoteLoadCallback implements ApiCallback {
  final ActVoteDetail detail;

  final boolean showList;

  VoteLoadCallback(final ActVoteDetail detail, final boolean showList) {
    this.detail = detail;
    this.showList = showList;
  }

  @Override
  public void onDataReceived(Object object) {
    applyVote((Vote) object);
  }

  public void applyVote(Vote vote) {
    detail.vote = vote;
    detail.adapter.setVote(vote);
    detail.headerView.setData(vote);
    // The footer's cast-vote listener is an inner instance of detail, bound to this vote's id.
    detail.footerView.bind(vote, detail.new CastVoteClickListener(vote.id));
    detail.hideProgressDialog();
    if (showList) {
      detail.vote_lsit.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onProgress(Object o, int i) {

  }

  @Override
  public void onException(final int errno, final String errmsg) {
    // new Handler() binds to the calling thread's Looper, so onException must run on a thread that
    // has one, and the task later runs on that same thread.
    new Handler().postDelayed(new VoteLoadErrorTask(this, errmsg), 1000L);
  }
}
