package com.belrebex.qoffice.biz.contacts;

import com.belrebex.framework.thread.MainThreadRunner;

import java.util.List;

class InviteLoadRunnable implements Runnable {
  final InviteDataCallback owner;

  final List users;

  InviteLoadRunnable(InviteDataCallback owner, List users) {
    this.owner = owner;
    this.users = users;
  }

  @Override public void run() {
    // This mutates the activity's users list on a background thread while the adapter may read it.
    // A null or empty result leaves the list cleared and sections not rebuilt.
    owner.activity.users.clear();
                    if (users != null && users.size() > 0) {
                        owner.activity.users.addAll(users);
                        owner.activity.letterIndex.updateSections();
                    }
                    MainThreadRunner.post(new InviteUiRefreshRunnable(this));
  }
}
