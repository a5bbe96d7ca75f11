/*
 * Keeps the searchable contact index, mapping user ids to content text built from each User.
 * Loading checks the tree file in the user's cache directory. If it is missing, loading falls back
 * to a backup directory, and failing that it rebuilds from the database. Rebuilds and batch adds
 * run on the index handler thread through ContactRebuildRunnable, ContactInitRunnable and
 * ContactBatchAddRunnable. The static indexing field and the stored finish flag together mark
 * whether a build is running or was left unfinished.
 */
package com.belrebex.framework.search.index;

import android.text.TextUtils;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.User;
import com.belrebex.framework.database.generator.UserDao;
import com.belrebex.framework.cache.IndexCache;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.YbApplication;

import java.io.File;
import java.util.List;

public class ContactIndex extends IndexTask {
  /**
   * Shared by all instances and threads; it is true while a build runs, so loadIndex does not
   * start a second one.
   */
  public static volatile boolean indexing = false;

  public ContactIndex(String name, int version) {
    super(name, version);
  }

  /**
   * Posted to the handler thread, so batches run one at a time in the order they were scheduled.
   */
  public void scheduleBatch(List<User> user, boolean removeFirst, boolean refresh) {
    ensureThread();
    indexHandler.post(new ContactBatchAddRunnable(this, user, removeFirst, refresh));
  }

  protected void addNow(long id, Object value, boolean addToken) {
    addUser(id, (User) value, addToken);
  }

  protected void addUser(long id, User user, boolean addToken) {
  }


  /**
   * Only users in the account's org ids are indexed. Nothing happens when there are no org ids, no
   * matching users or no user id.
   */
  public void rebuild() {
    DaoSession ds = DatabaseManager.getInstance().getDaoSession();
    if (ds != null) {
      UserDao dd = ds.getUserDao();
      List<Long> orgIds = AccountManager.getInstance().getOrgIds();
      if (orgIds != null && orgIds.size() > 0) {
        List<User> list = dd.queryBuilder().where(UserDao.Properties.OrgId.in(orgIds)).build().list();

        String uid = AccountManager.getInstance().getUserId();

        if (list != null && list.size() > 0 && !TextUtils.isEmpty(uid)) {

          // getIndex opens the current files, so closing releases them before deletion. The same
          // IndexCache object is then reopened on empty files.
          index = getIndex();
          index.close();

          // The directory key is the index name plus the user id, the same key getIndex uses.
          String cachedir = DiskCacheUtil.getCacheDir(YbApplication.getContext(), name + uid);
          String treeName = cachedir + "/tree.ubs";
          String nodeName = cachedir + "/node.ubs";
          String idName = cachedir + "/id.ubs";
          DiskCacheUtil.deleteFile(treeName);
          DiskCacheUtil.deleteFile(nodeName);
          DiskCacheUtil.deleteFile(idName);
          index.open(idName, treeName, nodeName, version);
          // removeFirst and refresh are both true, so the batch marks the build finished when it
          // ends.
          this.scheduleBatch(list, true, true);
        }
        Logger.info("sync_contacts", "sync_contacts rebuild end");

      }
    }
  }

  public void loadIndex(String key) {

    String cachedir = DiskCacheUtil.getCacheDir(YbApplication.getContext(), name + key);

    String treeName = cachedir + "/tree.ubs";
    String nodeName = cachedir + "/node.ubs";
    String idName = cachedir + "/id.ubs";

    File treeFile = new File(treeName);

    // A missing tree file means the main index is gone, so the backup is tried before any rebuild.
    if (!treeFile.exists()) {
      // The tree file is missing: restore the backup copy if it holds a usable index,
      // otherwise rebuild the index from the database.
      String cacheDirCopy = DiskCacheUtil.getBackupCacheDir(
          YbApplication.getContext(), name + key);

      String treeNameCopy = cacheDirCopy + "/tree.ubs";
      String nodeNameCopy = cacheDirCopy + "/node.ubs";
      String idNameCopy = cacheDirCopy + "/id.ubs";

      File idFile = new File(idNameCopy);
      long length = 0;
      if (idFile.exists()) {
        length = idFile.length();
      }
      // An id file of 10 bytes or less is treated as holding no usable index.
      if (!idFile.exists() || length <= 10) {
        ensureThread();
        indexHandler.post(new ContactRebuildRunnable(this));
        return;
      }
      IndexCache cache = new IndexCache();
      // Opened only to check that the backup reads, then closed at once before its directory is
      // moved.
      boolean success = cache.open(idNameCopy, treeNameCopy, nodeNameCopy, version);
      cache.close();
      if (success) {
        DiskCacheUtil.moveDir(cacheDirCopy, cachedir);
        // Dropping the open index makes the next getIndex open the moved files.
        if (index != null) {
          index.close();
          index = null;
        }
        DaoSession ds = DatabaseManager.getInstance().getDaoSession();
        if (ds != null) {
          UserDao dd = ds.getUserDao();
          // Unlike rebuild, this re-adds every user in the table, not only those in the account's
          // orgs.
          List<User> list = dd.queryBuilder().build().list();
          if (list == null || list.size() <= 0) {
            return;
          }
          Logger.debug("sync_contacts", "after move rebuid index");
          this.scheduleBatch(list, true, true);
        }
        return;
      }
    }

    IndexCache cache = new IndexCache();
    boolean success = cache.open(idName, treeName, nodeName, version);

    // Defaults to true, so a device that never stored the flag counts as finished.
    boolean newIndext = PreferenceStore.getInstance().getBoolean("indextFinishFlag", true);
    // Rebuild when the files cannot be opened or an earlier build did not finish.
    if (!success || (!newIndext && !indexing)) {
      Logger.info("sync_contacts", "sync_contacts initEntry index start");
      // Set before posting, so another loadIndex call during the build does not start a second
      // one.
      indexing = true;
      PreferenceStore.getInstance().putBoolean("indextFinishFlag", false);
      cache.close();
      DiskCacheUtil.deleteFile(treeName);
      DiskCacheUtil.deleteFile(nodeName);
      DiskCacheUtil.deleteFile(idName);
      cache.open(idName, treeName, nodeName, version);
      DaoSession ds = DatabaseManager.getInstance().getDaoSession();
      if (ds != null) {
        UserDao userDao = ds.getUserDao();
        List<User> list = userDao.queryBuilder().build().list();
        if (list != null) {
          ensureThread();
          // ContactInitRunnable fills this freshly opened cache and only then makes it the live
          // index.
          indexHandler.post(new ContactInitRunnable(this, list, cache));
        }
      }
    }
  }
}
