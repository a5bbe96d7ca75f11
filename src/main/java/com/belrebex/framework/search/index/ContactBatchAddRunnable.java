/*
 * Adds a batch of users to the contact index on the index handler thread. Each user's content text
 * is stored under the user's id, and when refresh is set the index is flushed and the build is
 * marked finished.
 */
package com.belrebex.framework.search.index;

import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.service.contacts.impl.ContactHelper;

import java.util.List;

class ContactBatchAddRunnable implements Runnable {
  final ContactIndex index;
  final List         users;
  final boolean      removeFirst;
  final boolean      refresh;

  ContactBatchAddRunnable(ContactIndex index, List users, boolean removeFirst, boolean refresh) {
    this.index = index;
    this.users = users;
    this.removeFirst = removeFirst;
    this.refresh = refresh;
  }

  public void run() {
    // Opens the index lazily, so that index.index is non-null before the loop writes to it.
    index.getIndex();

    // The finish flag is cleared first, so an interrupted batch shows up in ContactIndex.loadIndex
    // as an unfinished build that needs rebuilding.
    PreferenceStore.getInstance().putBoolean("indextFinishFlag", false);
    ContactIndex.indexing = true;
    for (User user : (List<User>) users) {
      try {
        String content = ContactHelper.INSTANCE.getContent(user);
        index.index.addEntry(user.getId(), content, removeFirst);
      } catch (Exception e) {
        Logger.error("sync_contacts", "batchAdd entry exception", e);
      }
    }

    // Without refresh, the flag stays false and indexing stays true; only a later batch with
    // refresh set marks the build done.
    if (refresh) {
      if (index.index != null) {
        index.index.flush();
      }
      ContactIndex.indexing = false;
      PreferenceStore.getInstance().putBoolean("indextFinishFlag", true);
      Logger.info("sync_contacts", "sync_contacts index end");
    }
  }
}
