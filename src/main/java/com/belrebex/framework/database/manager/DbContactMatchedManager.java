/*
 * Keeps the local table of matched contacts, looked up by plain mobile, hashed mobile or uid, and
 * converts rows to ContactsMatchedVo for callers. Inserts and updates are posted to the Handler
 * given at construction and run in post order there, while the query methods read synchronously on
 * the caller's thread. Lookup lists larger than 500 are split into chunks of 500 for IN queries,
 * and the results of every chunk are gathered into one list. Three query methods return null
 * rather than an empty list when nothing is found, so callers must check for null.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.ContactMatched;
import com.belrebex.framework.database.generator.ContactMatchedDao;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.qoffice.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class DbContactMatchedManager {
    private Handler mHandler;

    public DbContactMatchedManager(Handler handler) {
        mHandler = handler;
    }

    public void insertMatchedContacts(final List<ContactMatched> list) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // All inserts and updates of the batch commit together. Any exception skips
                    // setTransactionSuccessful, so endTransaction rolls the whole batch back.
                    try {
                        daoSession.getDatabase().beginTransaction();
                        for (ContactMatched m : list) {
                            // Lookups run inside the transaction and see rows inserted earlier in
                            // this loop. For example, if list holds mobile X with type 0 and then
                            // X with type 2, the first entry inserts a row and the second only
                            // changes its type to 2, provided that row has no uid.
                            ContactMatched c = (ContactMatched) daoSession.getContactMatchedDao().queryBuilder().
                                    where(ContactMatchedDao.Properties.Mobile.eq(m.getMobile())).build().unique();
                            if (c == null) {
                                daoSession.getContactMatchedDao().insert(m);
                            }else {
                                // A stored row that already has a uid keeps its type; only rows
                                // without one take the incoming type.
                                if (TextUtils.isEmpty(c.getUid()) && c.getType() != m.getType()) {
                                    c.setType(m.getType());
                                    daoSession.getContactMatchedDao().update(c);
                                }
                            }
                        }
                        daoSession.getDatabase().setTransactionSuccessful();
                    } finally {
                        daoSession.getDatabase().endTransaction();
                    }
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, when there is no session or the table is empty.
     */
    public List<ContactsMatchedVo> queryAll() {
        List<ContactsMatchedVo> list = null;
        if (DatabaseManager.getInstance().getDaoSession() != null) {
            List<ContactMatched> resultList = DatabaseManager.getInstance().getDaoSession().getContactMatchedDao().loadAll();
            if (resultList != null && resultList.size() > 0) {
                list = new ArrayList<>();
                for (ContactMatched contactMatched : resultList) {
                    ContactsMatchedVo vo = new ContactsMatchedVo();
                    vo.dbToConvert(contactMatched);
                    list.add(vo);
                }
            }
        }
        return list;
    }

    public List<ContactsMatchedVo> queryUidNotNull() {
        List<ContactsMatchedVo> list = null;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Both conditions must hold, so rows whose uid is null or the empty string are left
            // out. An empty result gives null.
            List<ContactMatched> resultList = daoSession.getContactMatchedDao()
                    .queryBuilder().where(ContactMatchedDao.Properties.Uid.notEq(""),ContactMatchedDao.Properties.Uid.isNotNull())
                    .build().list();
            if (resultList != null && resultList.size() > 0) {
                list = new ArrayList<>();
                for (ContactMatched contactMatched : resultList) {
                    ContactsMatchedVo vo = new ContactsMatchedVo();
                    vo.dbToConvert(contactMatched);
                    list.add(vo);
                }
            }
        }
        return list;
    }

    /**
     * Returns the mobile of every row, or null when there is no session or no row.
     */
    public  List<String> queryAllMobile() {
        List<String> list = null;
        if (DatabaseManager.getInstance().getDaoSession() != null) {
            List<ContactMatched> resultList =  DatabaseManager.getInstance().getDaoSession().getContactMatchedDao().loadAll();
            if (resultList != null && resultList.size()>0) {
                list = new ArrayList<>(resultList.size());
                for (ContactMatched contactVo : resultList) {
                    list.add(contactVo.getMobile());
                }
            }
        }
        return list;
    }

    /**
     * The given values are matched against the Md5Mobile column, not Mobile. A list of exactly 500
     * is queried at once, while a list of 501 or more is split by AppHelper.splitList into chunks
     * of 500, each queried in turn. Unlike queryAll, this returns an empty list, not null, when
     * nothing matches.
     */
    public List<ContactsMatchedVo> queryMatchedContacts(List<String> mobileList) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        List<ContactsMatchedVo> list = new ArrayList<>();
        if (daoSession != null) {
            if(mobileList.size() > 500){
                List<List<String>> lists = AppHelper.splitList(mobileList,500);
                for(List<String> item : lists){
                    inflateMatchedVos(daoSession,list,item);
                }
            }else{
                inflateMatchedVos(daoSession,list,mobileList);
            }
        }
        return list;
    }

    /**
     * Appends the converted rows to accountVoList instead of returning them, so every chunk adds
     * to the caller's list.
     */
    private void inflateMatchedVos(DaoSession daoSession,List<ContactsMatchedVo> accountVoList,List<String> mobileList){
        List<ContactMatched> resultList =  daoSession.getContactMatchedDao().queryBuilder()
                .where(ContactMatchedDao.Properties.Md5Mobile.in(mobileList)).build().list();
        if (resultList != null && resultList.size() > 0) {
            for (ContactMatched contactMatched : resultList) {
                ContactsMatchedVo accountVo = new ContactsMatchedVo();
                accountVo.dbToConvert(contactMatched);
                accountVoList.add(accountVo);
            }
        }
    }


    /**
     * Looks up the row by plain mobile and overwrites both uid and type from vo. If no row has
     * that mobile, nothing is written.
     */
    public void updateMatchedContactsUid (final ContactsMatchedVo vo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    ContactMatched matched = (ContactMatched) daoSession.getContactMatchedDao().queryBuilder().
                    where(ContactMatchedDao.Properties.Mobile.eq(vo.getMobile())).build().unique();
                    if (matched != null) {
                        matched.setUid(vo.getUid());
                        matched.setType(vo.getType());
                        daoSession.getContactMatchedDao().update(matched);
                    }
                }
            }
        });
    }

    //消费者好友变成用户
    public void updateMatchedContactsType (final List<String> uids) {
        // The session is read on the caller's thread and captured by the task, whereas the other
        // methods read it inside their tasks.
        final DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (daoSession != null) {
                    List<ContactMatched> cmList = new ArrayList<>();
                    if(uids.size() > 500){
                        List<List<String>> lists = AppHelper.splitList(uids,500);
                        for(List<String> item : lists){
                            inflateMatcheds(daoSession,cmList,item);
                        }
                    }else{
                        inflateMatcheds(daoSession,cmList,uids);
                    }
                    // Each row whose uid is in uids is set to type 1 and updated one at a time,
                    // outside any transaction. Rows already at type 1 are not written.
                    for (ContactMatched matched : cmList) {
                        if (matched.getType() != 1) {
                            matched.setType(1);
                            daoSession.getContactMatchedDao().update(matched);
                        }
                    }
                }
            }
        });
    }

    final void inflateMatcheds(DaoSession daoSession,List<ContactMatched> matcheds, List<String> list) {
        matcheds.addAll(daoSession.getContactMatchedDao().queryBuilder().
                where(ContactMatchedDao.Properties.Uid.in(list)).build().list());
    }

    /**
     * True when a row has this exact plain mobile, whatever its type or uid.
     */
    public boolean queryIsConsumerByMobile(String mobile) {
        boolean result = false;
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            result = daoSession.getContactMatchedDao().queryBuilder().where(ContactMatchedDao.Properties.Mobile.eq(mobile)).build().unique() != null;
        }
        return result;
    }

}
