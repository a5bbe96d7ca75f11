/*
 * Touch listener that calls detail.dismissMoreWindow() on every touch and returns false, so the
 * touched view still handles the event.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.MotionEvent;
import android.view.View;

class VoteDetailTouchListener implements View.OnTouchListener {
  final ActVoteDetail detail;

  VoteDetailTouchListener(ActVoteDetail detail) {
    this.detail = detail;
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent event) {
    detail.dismissMoreWindow();
    return false;
  }

}
