/*
 * Opens an index cache on the given id, tree and node paths with the index's version, then hands
 * it to buildIndex on the handler thread.
 */
package com.belrebex.framework.search.index;

import com.belrebex.framework.cache.IndexCache;

class LoadFileRunnable implements Runnable {
  final IndexTask index;
  final String path;
  final String treePath;
  final String nodePath;

  LoadFileRunnable(IndexTask index, String path, String treePath, String nodePath) {
    this.index = index;
    this.path = path;
    this.treePath = treePath;
    this.nodePath = nodePath;
  }
  public void run() {
    IndexCache cache = new IndexCache();
    cache.open(path, treePath, nodePath, index.version);
    index.buildIndex(cache);
  }
}
