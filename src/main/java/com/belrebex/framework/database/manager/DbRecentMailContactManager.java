/*
 * Caches recent mail contacts, keyed by address, in a greenDAO table. Writes and deletes are
 * posted to the injected Handler and run later on its looper in posting order. Reading happens
 * synchronously on the caller's thread. Unlike the other managers, query returns null rather than
 * an empty list when nothing is stored.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.RecentMailContact;
import com.belrebex.framework.vo.mailcontact.RecentMailContactVo;

import java.util.ArrayList;
import java.util.List;

public class DbRecentMailContactManager {
    private Handler mHandler;

    public DbRecentMailContactManager(Handler mHandler){
        this.mHandler=mHandler;
    }

    /**
     * Inserts the contact or replaces the row that has the same key.
     */
    public void refresh(final RecentMailContactVo vo){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
                if(daoSession!=null){
                    daoSession.getRecentMailContactDao().insertOrReplace(vo.getRecentMailContactFromDb());
                }
            }
        });
    }

    public void delete(final String address){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
                if(daoSession!=null){
                    // The address string is the primary key, so exactly the row for that address
                    // is removed; an unknown address changes nothing.
                    daoSession.getRecentMailContactDao().deleteByKey(address);
                }
            }
        });
    }

    public void refresh(final List<RecentMailContactVo> list){
        // A null or empty list returns before anything is posted.
        if(list==null||list.size()==0){
            return;
        }

        // Converted before posting, so later edits to the caller's value objects are not seen by
        // the queued write.
        final List<RecentMailContact> dbList=new ArrayList<RecentMailContact>();
        for (RecentMailContactVo contactVo : list) {
            dbList.add(contactVo.getRecentMailContactFromDb());
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
                if(daoSession!=null){
                    daoSession.getRecentMailContactDao().insertOrReplaceInTx(dbList);
                }
            }
        });
    }

    public List<RecentMailContactVo> query(){
        // It stays null when the session is missing or the table is empty, so callers must check
        // for null before iterating.
        List<RecentMailContactVo> vos=null;
        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            List<RecentMailContact> contacts=daoSession.getRecentMailContactDao().loadAll();
            if(contacts!=null&&contacts.size()>0){
                vos=new ArrayList<RecentMailContactVo>();
                for (RecentMailContact contact : contacts) {
                    RecentMailContactVo vo = new RecentMailContactVo();
                    vo.setRecentMailContactFromDb(contact);
                    vos.add(vo);
                }
            }
        }

        return vos;
    }


}
