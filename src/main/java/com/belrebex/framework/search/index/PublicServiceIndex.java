/*
 * Indexes public services by id, with content made of service, sub-service and phone joined by
 * '|'. buildIndex reads rows from the database. rebuild replaces the cache on disk with the given
 * list, entirely on the calling thread.
 */
package com.belrebex.framework.search.index;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.google.common.base.Joiner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.PublicService;
import com.belrebex.framework.database.generator.PublicServiceDao;
import com.belrebex.framework.cache.IndexCache;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.qoffice.YbApplication;

import java.util.List;

public class PublicServiceIndex extends IndexTask<String> {
  public PublicServiceIndex(String name, int version) {
    super(name, version);
  }

  protected void buildIndex(IndexCache index) {
    DaoSession ds = DatabaseManager.getInstance().getDaoSession();
    if (ds != null) {
      PublicServiceDao dd = ds.getPublicServiceDao();
      List<PublicService> list = dd.queryBuilder().build().list();

      if (list != null) {
        for (PublicService ser : list) {
          String service = ser.getService();
          String subService = ser.getSubService();
          String phone = ser.getPhone();
          // useForNull keeps each field's position, so service 'Tax', a null sub-service and phone
          // '123' give 'Tax||123'.
          String content = Joiner.on("|").useForNull("").join(service, subService, phone);
          index.addEntry(ser.getId(), content);
        }
        index.flush();
        this.index = index;
      }
    }
  }

  /**
   * Synchronized so concurrent rebuilds do not close and reopen the shared field at once. The old
   * cache is closed before its files are deleted.
   */
  public synchronized void rebuild(List<ServiceVO> list) {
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

    // Opened on the emptied paths, so only the entries added below end up in the index.
    index.open(idName, treeName, nodeName, version);

    for(ServiceVO ser : list){
      String service = ser.service;
      String subService = ser.subService;
      String phone = ser.phone;
      String content = Joiner.on("|").useForNull("").join(service, subService, phone);
      index.addEntry(ser.id, content);
    }

    index.flush();
  }

}
