/*
 * Calls loadIndex with the stored key; scheduleLoad submits it to the background runner.
 */
package com.belrebex.framework.search.index;

class LoadIndexRunnable implements Runnable {
  final IndexTask index;
  final String key;

  LoadIndexRunnable(IndexTask index, String key) {
    this.index = index;
    this.key = key;
  }
  public void run() {
    index.loadIndex(key);
  }
}
