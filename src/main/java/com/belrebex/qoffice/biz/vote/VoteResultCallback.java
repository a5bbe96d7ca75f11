/*
 * Handles the reply to a vote cast from ActVoteDetail.CastVoteClickListener. Success calls the
 * detail screen's onVoteSuccess. Any failure shows the vote_fail string and ignores errno and the
 * server message, and progress reports are ignored.
 */
package com.belrebex.qoffice.biz.vote;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

class VoteResultCallback implements ApiCallback {
  final ActVoteDetail.CastVoteClickListener owner;

  VoteResultCallback(ActVoteDetail.CastVoteClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onDataReceived(Object object) {
    onFinished((Void) object);
  }

  public void onFinished(final Void raw) {
    owner.detail.onVoteSuccess();
  }

  @Override
  public void onProgress(Object o, int i) {

  }

  @Override
  public void onException(final int errno, final String errMsg) {
    owner.detail.showToastRes(R.string.vote_fail);
  }
}
