/*
 * Indexes the content of single-chat messages of type 1, keyed by message id, reading them from
 * the database and making the filled cache the live index.
 */
package com.belrebex.framework.search.index;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.framework.database.generator.SingleMessageDao;
import com.belrebex.framework.cache.IndexCache;

import java.util.List;

public class SingleMessageIndex extends IndexTask<String> {
  public SingleMessageIndex(String name, int version) {
    super(name, version);
  }

  protected void buildIndex(IndexCache index) {
    DaoSession ds = DatabaseManager.getInstance().getDaoSession();
    if (ds != null) {
      SingleMessageDao dd = ds.getSingleMessageDao();
      List<SingleMessage> list = dd.queryBuilder().build().list();

      if (list != null) {
        for (SingleMessage message : list) {
          // Only type 1 messages are added; all others are skipped.
          if (message.getType() == 1)
            index.addEntry(message.getMid().longValue(), message.getContent());
        }
        this.index = index;
      }
    }
  }
}
