/*
 * Receives the outcome of a vote delete request for ActVoteDetail. Success closes the screen with
 * a result, failure leaves it open, and both paths first hide the progress dialog.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

/**
 * Handles the result of deleting a vote from the detail screen.
 */
class VoteDetailDeleteCallback implements ApiCallback {
  final ActVoteDetail detail;

  VoteDetailDeleteCallback(ActVoteDetail detail) {
    this.detail = detail;
  }

  @Override
  public void onDataReceived(Object object) {
    // The raw ApiCallback hands over an Object; the cast to Void passes only for null and would
    // throw ClassCastException for any other value.
    onDeleted((Void) object);
  }

  /**
   * Returns the deleted vote's id as "voteId" with RESULT_OK so the caller can drop it from its
   * own list.
   */
  public void onDeleted(final Void value) {
    detail.hideProgressDialog();
    detail.showToastRes(R.string.vote_delete_success);
    Intent intent = new Intent();
    // The id comes from detail.vote, so the detail screen must still hold its vote when the
    // callback runs.
    intent.putExtra("voteId", detail.vote.id);
    detail.setResult(Activity.RESULT_OK, intent);
    detail.finish();
  }

  @Override
  public void onProgress(Object o, int i) {

  }

  /**
   * On failure the screen stays open and only a toast is shown.
   */
  @Override
  public void onException(final int errno, final String errmsg) {
    detail.hideProgressDialog();
    detail.showToastRes(R.string.vote_delete_fail);
  }
}
