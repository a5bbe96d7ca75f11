/*
 * Fills the large avatar image with the avatar view's background color, but only while the avatar
 * view reports that no image has loaded.
 */
package com.belrebex.qoffice.biz.contacts.detail;

class BackgroundColorRunnable implements Runnable {
  final PersonDetailActivityOldNoUse activity;
  BackgroundColorRunnable(PersonDetailActivityOldNoUse activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!activity.avatarView.isImageLoaded()) {
      activity.avatarImage.setBackgroundColor(activity.avatarView.getBgColor());
    }
  }
}
