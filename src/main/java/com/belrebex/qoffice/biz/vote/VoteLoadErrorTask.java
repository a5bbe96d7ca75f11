/*
 * Delayed failure step for a vote load: hides the detail screen's progress dialog, shows the error
 * message as a toast, then closes the screen.
 */
package com.belrebex.qoffice.biz.vote;

class VoteLoadErrorTask implements Runnable {

  final VoteLoadCallback callback;

  final String message;

  VoteLoadErrorTask(VoteLoadCallback callback, String message) {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public void run() {
    callback.detail.hideProgressDialog();
    callback.detail.showToast6(message);
    callback.detail.finish();
  }
}
