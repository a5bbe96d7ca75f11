/*
 * Indexes the content of group messages of type 1, keyed by message id, reading them from the
 * database and making the filled cache the live index.
 */
package com.belrebex.framework.search.index;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.GroupMessageDao;
import com.belrebex.framework.cache.IndexCache;

import java.util.List;

public class GroupMessageIndex extends IndexTask<String> {
  public GroupMessageIndex(String name, int version) {
    super(name, version);
  }

  protected void buildIndex(IndexCache index) {
    DaoSession ds = DatabaseManager.getInstance().getDaoSession();
    if (ds != null) {
      GroupMessageDao dd = ds.getGroupMessageDao();
      List<GroupMessage> list = dd.queryBuilder().build().list();

      if (list != null) {
        for (GroupMessage message : list) {
          // Other message types are skipped, so search cannot find them.
          if (message.getType() == 1)
            index.addEntry(message.getMid().longValue(), message.getContent());
        }
        this.index = index;
      }
    }
  }
}
