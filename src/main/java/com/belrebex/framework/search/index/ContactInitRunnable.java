/*
 * Fills a freshly opened IndexCache with each given user's content on the handler thread. It then
 * flushes the cache, makes it the contact index's live cache, clears the indexing marker and sets
 * the finish flag.
 */
package com.belrebex.framework.search.index;

import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.cache.IndexCache;
import com.belrebex.framework.service.contacts.impl.ContactHelper;

import java.util.List;

class ContactInitRunnable implements Runnable {
  final ContactIndex index;
  final IndexCache cache;
  final List users;

  ContactInitRunnable(ContactIndex index, List users, IndexCache cache) {
    this.index = index;
    this.users = users;
    this.cache = cache;
  }

  public void run() {
    for (User entry : (List<User>) users) {
      try{
        String content = ContactHelper.INSTANCE.getContent(entry);
        cache.addEntry(entry.getId(), content);
      } catch (Exception e) {
        Logger.error("sync_contacts", "initEntry exception", e);
      }
    }
    cache.flush();
    // Assigned only after the flush, once every entry has been added.
    index.index = cache;
    ContactIndex.indexing = false;
    PreferenceStore.getInstance().putBoolean("indextFinishFlag", true);
    Logger.info("sync_contacts", "sync_contacts initEntry index end");
  }

}
