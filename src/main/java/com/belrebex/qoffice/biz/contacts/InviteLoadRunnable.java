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
    // The activity's users list is mutated on the main thread, where the adapter reads it.
    // A null or empty result leaves the list cleared and sections not rebuilt.
    MainThreadRunner.post(new Runnable() {
      @Override public void run() {
    owner.activity.users.clear();
                    if (users != null && users.size() > 0) {
                        owner.activity.users.addAll(users);
                        owner.activity.letterIndex.updateSections();
                    }
                    new InviteUiRefreshRunnable(InviteLoadRunnable.this).run();
      }
    });
  }
}
