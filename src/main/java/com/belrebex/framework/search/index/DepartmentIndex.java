/*
 * Indexes department names by department id. rebuild closes the current cache, deletes its files
 * and opens an empty cache in the user's directory. It then posts IndexBuildRunnable, which fills
 * that same cache on the handler thread.
 */
package com.belrebex.framework.search.index;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Department;
import com.belrebex.framework.database.generator.DepartmentDao;
import com.belrebex.framework.cache.IndexCache;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.YbApplication;

import java.util.List;

public class DepartmentIndex extends IndexTask<String> {
  public DepartmentIndex(String name, int version) {
    super(name, version);
  }

  protected void buildIndex(IndexCache index) {
    DaoSession ds = DatabaseManager.getInstance().getDaoSession();
    if (ds != null) {
      DepartmentDao dd = ds.getDepartmentDao();
      List<Department> list = dd.queryBuilder().build().list();

      if (list != null) {
        for (Department dept : list) {
          index.addEntry(dept.getId().longValue(), dept.getName(), true);
        }
        // Flushed before being set as the live index.
        index.flush();
        this.index = index;
      }
    }
  }

  /**
   * Synchronized so that two rebuild calls cannot interleave closing, deleting and reopening the
   * shared field.
   */
  public synchronized void rebuild() {
    if (index != null) {
      index.close();
    }

    index = new IndexCache();
    String cachedir = DiskCacheUtil.getCacheDir(YbApplication.getContext(), name + AccountManager.getInstance().getUserId());

    String idName = cachedir + "/id.ubs";
    String treeName = cachedir + "/tree.ubs";
    String nodeName = cachedir + "/node.ubs";
    DiskCacheUtil.deleteFile(treeName);
    DiskCacheUtil.deleteFile(nodeName);
    DiskCacheUtil.deleteFile(idName);

    index.open(idName, treeName, nodeName, version);
    ensureThread();
    // The runnable calls buildIndex(index.index), so it fills the cache opened above unless the
    // field is replaced before it runs.
    indexHandler.post(new IndexBuildRunnable(this));

  }
}
