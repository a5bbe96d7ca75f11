/*
 * Final UI step after the invite users list has been refilled on the main thread: hides the
 * progress dialog, re-enables the switch, redraws the letter bar and refreshes the rows.
 */
package com.belrebex.qoffice.biz.contacts;

class InviteUiRefreshRunnable implements Runnable {
  final InviteLoadRunnable owner;

  InviteUiRefreshRunnable(InviteLoadRunnable owner) {
    this.owner = owner;
  }

  @Override public void run() {
    owner.owner.activity.hideProgressDialog();
                            owner.owner.activity.mSwichView.setEnabled(true);
                            owner.owner.activity.mLetterView.invalidate();
                            // The adapter is notified last, after the users list and sections were
                            // rebuilt, so the rows read the new data.
                            owner.owner.activity.adapter.notifyDataSetChanged();
  }
}
