/*
 * Runs ContactIndex.rebuild on the handler thread, logging any exception instead of letting it
 * escape.
 */
package com.belrebex.framework.search.index;

import com.belnevio.freeza.util.Logger;

class ContactRebuildRunnable implements Runnable {
  final ContactIndex index;

  ContactRebuildRunnable(ContactIndex index) {
    this.index = index;
  }

  public void run() {
    try {
      index.rebuild();
    } catch (Exception e) {
      Logger.error("sync_contacts", "rebuild exception", e);
    }
  }
}
