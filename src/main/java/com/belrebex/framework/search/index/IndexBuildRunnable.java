/*
 * Runs a department index's buildIndex on the cache currently held in its index field.
 */
package com.belrebex.framework.search.index;

class IndexBuildRunnable implements Runnable {
  final DepartmentIndex index;

  IndexBuildRunnable(DepartmentIndex index) {
    this.index = index;
  }
  public void run() {
    index.buildIndex(index.index);
  }
}
