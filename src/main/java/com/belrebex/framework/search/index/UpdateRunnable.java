/*
 * Carries one pending add to the handler thread, where it calls addNow with the stored id, value
 * and token flag.
 */
package com.belrebex.framework.search.index;

class UpdateRunnable implements Runnable {
  final IndexTask index;
  final long id;
  final Object value;
  final boolean addToken;

  UpdateRunnable(IndexTask index, long id, Object value, boolean addToken) {
    this.index = index;
    this.id = id;
    this.value = value;
    this.addToken = addToken;
  }

  public void run() {
    index.addNow(id, value, addToken);
  }
}
