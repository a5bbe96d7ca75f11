/*
 * Base for the search indexes. Each keeps one IndexCache made of id, tree and node files, in a
 * cache directory keyed by the index name plus a user key. Each also runs one handler thread, on
 * which background work runs in posting order. loadIndex checks the files and either restores a
 * backup or rebuilds through the subclass's buildIndex, while getIndex opens the cache lazily.
 * Adds are posted to the handler thread as UpdateRunnable and applied by addNow.
 */
package com.belrebex.framework.search.index;

import android.os.Handler;
import android.os.HandlerThread;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.cache.IndexCache;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.qoffice.YbApplication;

import java.io.File;

public abstract class IndexTask<T> {
  protected String name;
  protected int version;
  /**
   * The live cache, null until getIndex or a load sets it, and reset to null by clear and close.
   */
  protected IndexCache index;
  protected HandlerThread indexThread;
  protected Handler indexHandler;
  /**
   * Set by scheduleLoad and returned by getIndexTask.
   */
  protected BackgroundTaskRunner<Object> indexTask;

  public IndexTask(String name, int version) {
    super();
    this.name = name;
    this.version = version;
    // The thread starts in the constructor, so each index has a handler thread from creation until
    // close.
    ensureThread();
  }

  public void loadIndex(String key) {
    String cachedir = DiskCacheUtil.getCacheDir(YbApplication.getContext(), name + key);

    String treeName = cachedir + "/tree.ubs";
    String nodeName = cachedir + "/node.ubs";
    String idName = cachedir + "/id.ubs";

    File treeFile = new File(treeName);

    if (!treeFile.exists()) {
      // The tree file is missing: restore the backup copy if it holds a usable index,
      // otherwise build the index from scratch.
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
      // An id file of 10 bytes or less counts as empty, so the index is built from scratch in the
      // main directory instead.
      if (!idFile.exists() || length <= 10) {
        ensureThread();
        indexHandler.post(new LoadFileRunnable(this, idName, treeName, nodeName));
        return;
      }
      IndexCache cache = new IndexCache();
      boolean success = cache.open(idNameCopy, treeNameCopy, nodeNameCopy, version);
      // Opened only to check that the backup reads, then closed before its directory is moved.
      cache.close();
      if (success) {
        DiskCacheUtil.moveDir(cacheDirCopy, cachedir);
        // Dropping the live index makes the next getIndex open the restored files.
        if (index != null) {
          index.close();
          index = null;
        }
        return;
      }
    }

    // If the index files cannot be opened, recreate them and rebuild the index.
    IndexCache cache = new IndexCache();
    boolean success = cache.open(idName, treeName, nodeName, version);
    if (!success) {
      cache.close();
      DiskCacheUtil.deleteFile(treeName);
      DiskCacheUtil.deleteFile(nodeName);
      DiskCacheUtil.deleteFile(idName);
      // Reopening after the delete gives empty files, which buildIndex then fills on this same
      // thread.
      cache.open(idName, treeName, nodeName, version);
      buildIndex(cache);
    }
  }

  protected void buildIndex(IndexCache index) {
  }

  public void scheduleLoad(String key) {

    LoadIndexRunnable flowTask = new LoadIndexRunnable(this, key);

    // loadIndex runs on the background runner, not on the handler thread.
    indexTask = BackgroundTaskRunner.submit(flowTask);
    indexTask.execute();
  }

  /**
   * The last load scheduled, or null.
   */
  public BackgroundTaskRunner<Object> getIndexTask() {
    return indexTask;
  }

  /**
   * Drops the open index; the next getIndex opens it again.
   */
  public void clear() {
    if (index != null) {
      index.close();
      index = null;
    }
  }

  public IndexCache getIndex() {
    if (index == null) {
      // Keyed by the current user id, so this matches loadIndex's files only when loadIndex was
      // given that same id.
      String cachedir = DiskCacheUtil.getCacheDir(YbApplication.getContext(), name + AccountManager.getInstance().getUserId());
      String treeName = cachedir + "/tree.ubs";
      String nodeName = cachedir + "/node.ubs";
      String idName = cachedir + "/id.ubs";

      index = new IndexCache();
      index.open(idName, treeName, nodeName, version);
    }
    return index;
  }

  public void add(long id, T value, boolean addToken) {
    ensureThread();
    indexHandler.post(new UpdateRunnable(this, id, value, addToken));
  }

  protected void addNow(long id, T value, boolean addToken) {
    getIndex();
    // The base version treats the value itself as the content string.
    index.addEntry(id, (String) value, addToken);
  }

  public void close() {
    if (index != null) {
      index.close();
      index = null;
    }

    if (indexThread != null) {
      try {
        indexThread.quit();
      } catch (Throwable ig) {
      }
    }
    // Clearing both fields lets a later ensureThread start a new thread.
    indexHandler = null;
    indexThread = null;
  }

  protected void ensureThread() {
    if (indexThread == null) {
      synchronized (this) {
        // Checked again under the lock so that two callers cannot both create a thread.
        if (indexThread == null) {
          indexThread = new HandlerThread(name);
          indexThread.start();
          indexHandler = new Handler(indexThread.getLooper());
        }
      }
    }
  }
}
