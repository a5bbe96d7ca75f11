/*
 * Selects the tab at position on the activity's tabLayout. As a Runnable it can be posted to run
 * later, and position must name an existing tab, since getTabAt returns null otherwise.
 */
package com.belrebex.qoffice.biz.contacts.detail;

class ScrollToTabRunnable implements Runnable {
  final PersonDetailActivityOldNoUse activity;
  final int position;

  ScrollToTabRunnable(PersonDetailActivityOldNoUse activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void run() {
    activity.tabLayout.getTabAt(position).select();
  }
}
