package com.belrebex.qoffice.biz.friends;

/**
 * Deferred load posted from onResume; exceptions from the load are only logged.
 */
class MyFriendsLoadRunnable implements Runnable {
  final com.belrebex.qoffice.biz.friends.MyFriendsActivity activity;

  MyFriendsLoadRunnable(MyFriendsActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    try {
      activity.loadFriends();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
