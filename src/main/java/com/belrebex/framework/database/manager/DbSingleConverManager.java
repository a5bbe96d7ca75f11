/*
 * Stores and loads Single entities through the DatabaseManager session. refresh posts an
 * insert-or-replace to the Handler given at construction, while both queries run on the calling
 * thread and return null when no session is available. Because the write is queued, a query made
 * right after refresh can miss it.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.Single;

import java.util.List;

public class DbSingleConverManager {
    private Handler mHandler;

    public DbSingleConverManager(Handler handler) {
        this.mHandler = handler;
    }
    
    public void refresh(final Single single) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession mDaoSession = DatabaseManager.getInstance()
                        .getDaoSession();
                if (mDaoSession == null)
                    return;
                // The entity passed in is written as it is when the runnable runs, not when
                // refresh was called.
                mDaoSession.getSingleDao().insertOrReplace(single);
            }
        });
    }
    
    public Single query(String cid) {
        DaoSession mDaoSession = DatabaseManager.getInstance()
                .getDaoSession();
        if (mDaoSession == null)
            return null;
        // Null when no row has this cid.
        return mDaoSession.getSingleDao().load(cid);
    }
    
    public List<Single> query() {
        DaoSession mDaoSession = DatabaseManager.getInstance()
                .getDaoSession();
        if (mDaoSession == null)
            return null;
        return DatabaseManager.getInstance().getDaoSession().getSingleDao().loadAll();
    }
}
