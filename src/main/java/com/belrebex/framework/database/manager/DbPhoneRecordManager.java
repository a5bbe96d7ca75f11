/*
 * Stores and reads phone call records through the greenDAO session that DatabaseManager provides,
 * converting between PhoneRecordVo objects and PhoneRecord rows. Writes from refresh and deleteAll
 * are posted to the injected Handler, so they run later on its looper in the order they were
 * posted. Every query and the other two deletes run at once on the caller's thread. Each method
 * first checks for a DaoSession and does nothing when there is none: queries then return an empty
 * list, or null for queryFirst. The constructor must receive a Handler before any posted write is
 * used.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.PhoneRecord;
import com.belrebex.framework.database.generator.PhoneRecordDao;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.umeeting.bean.UmeetHistoryTagEvent;

import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DbPhoneRecordManager {
    /**
     * Queue for the posted writes; refresh and deleteAll rely on it. Because the synchronous
     * methods bypass it, their effects can land before or after writes still pending here.
     */
    private Handler mHandler;

    public DbPhoneRecordManager(Handler mHandler){
        this.mHandler=mHandler;
    }

    /**
     * Writes are posted, so the rows are not yet stored when this returns. With isDelete true the
     * whole table is cleared first, leaving exactly the given records; with false they are merged,
     * replacing rows with the same key.
     */
    public void refresh(final List<PhoneRecordVo> list, final boolean isDelete){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
                // An empty list does nothing at all. The table is not cleared even when isDelete
                // is true, and no event is posted.
                if(daoSession!=null&&list.size()>0){
                    if(isDelete)
                        daoSession.getPhoneRecordDao().deleteAll();
                    List<PhoneRecord> records = new ArrayList<PhoneRecord>();
                    for (PhoneRecordVo record : list) {
                        // Each value object supplies its own PhoneRecord. insertOrReplaceInTx then
                        // writes them all in one transaction.
                        records.add(record.getFromDb());
                    }
                    daoSession.getPhoneRecordDao().insertOrReplaceInTx(records);
                    // Posted only after the insert completes, so a subscriber reading the table
                    // sees the new rows. Only the first record of the list travels with the event.
                    EventBus.getDefault().post(new UmeetHistoryTagEvent(list.get(0)));
                }
            }
        });
    }

    /**
     * Selects rows with Duration 0 whose CreateId is not the current user's id, newest Time first.
     * For example, a zero-length call created by someone else is included, while one the user
     * created is not.
     */
    public List<PhoneRecordVo> queryUnreceiver(){
        List<PhoneRecordVo> PhoneRecordVos = new ArrayList<PhoneRecordVo>();

        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            List<PhoneRecord> records=daoSession.getPhoneRecordDao().queryBuilder()
                    .where(PhoneRecordDao.Properties.Duration.eq(0),PhoneRecordDao.Properties.CreateId.notEq(AccountManager.getInstance().getUserId()))
                    .orderDesc(PhoneRecordDao.Properties.Time)
                    .list();
            if(records!=null&&records.size()>0){
                for (PhoneRecord record : records) {
                    PhoneRecordVo PhoneRecordVo = new PhoneRecordVo();
                    PhoneRecordVo.setFromDb(record);
                    PhoneRecordVos.add(PhoneRecordVo);
                }
            }
        }
        return PhoneRecordVos;
    }

    /**
     * Every row, newest Time first, each wrapped in a new PhoneRecordVo.
     */
    public List<PhoneRecordVo> queryAll(){
        List<PhoneRecordVo> PhoneRecordVos = new ArrayList<PhoneRecordVo>();

        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            List<PhoneRecord> records=daoSession.getPhoneRecordDao().queryBuilder()
                    .orderDesc(PhoneRecordDao.Properties.Time)
                    .list();
            if(records!=null&&records.size()>0){
                for (PhoneRecord record : records) {
                    PhoneRecordVo PhoneRecordVo = new PhoneRecordVo();
                    PhoneRecordVo.setFromDb(record);
                    PhoneRecordVos.add(PhoneRecordVo);
                }
            }
        }
        return PhoneRecordVos;
    }

    /**
     * limit(1) after sorting by Time descending yields the single latest record. The result is
     * null, not an empty object, when the table is empty or no session exists.
     */
    public PhoneRecordVo queryFirst(){
        PhoneRecordVo PhoneRecordVo=null;

        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            List<PhoneRecord> records=daoSession.getPhoneRecordDao().queryBuilder()
                    .orderDesc(PhoneRecordDao.Properties.Time)
                    .limit(1)
                    .list();
            if(records!=null&&records.size()>0){
                PhoneRecordVo=new PhoneRecordVo();
                PhoneRecordVo.setFromDb(records.get(0));
            }
        }
        return PhoneRecordVo;
    }


    /**
     * Filters on Type alone and sorts newest first.
     */
    public List<PhoneRecordVo> queryByType(int type){
        List<PhoneRecordVo> PhoneRecordVos = new ArrayList<PhoneRecordVo>();

        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            List<PhoneRecord> records=daoSession.getPhoneRecordDao().queryBuilder()
                    .where(PhoneRecordDao.Properties.Type.eq(type)).orderDesc(PhoneRecordDao.Properties.Time)
                    .list();
            if(records!=null&&records.size()>0){
                for (PhoneRecord record : records) {
                    PhoneRecordVo PhoneRecordVo = new PhoneRecordVo();
                    PhoneRecordVo.setFromDb(record);
                    PhoneRecordVos.add(PhoneRecordVo);
                }
            }
        }
        return PhoneRecordVos;
    }

    /**
     * No ordering is requested, so rows come back in whatever order SQLite returns them.
     */
    public List<PhoneRecordVo> query(String numTag,String time,int type){
        List<PhoneRecordVo> PhoneRecordVos = new ArrayList<PhoneRecordVo>();

        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            PhoneRecordDao recordDao=daoSession.getPhoneRecordDao();
            // An empty or null time leaves the Date condition out, so every date matches.
            // Otherwise Date must equal time exactly, as a string.
            List<PhoneRecord> records=(TextUtils.isEmpty(time)?recordDao.queryBuilder().where(PhoneRecordDao.Properties.NumTag.eq(numTag),PhoneRecordDao.Properties.Type.eq(type)).build():
                    recordDao.queryBuilder().where(PhoneRecordDao.Properties.NumTag.eq(numTag),PhoneRecordDao.Properties.Date.eq(time),PhoneRecordDao.Properties.Type.eq(type)).build()).list();
            if(records!=null&&records.size()>0){
                for (PhoneRecord record : records) {
                    PhoneRecordVo PhoneRecordVo = new PhoneRecordVo();
                    PhoneRecordVo.setFromDb(record);
                    PhoneRecordVos.add(PhoneRecordVo);
                }
            }
        }
        return PhoneRecordVos;
    }

    /**
     * Holds the same NumTag/Date/Type filter as query, plus the missed-call test used by
     * queryUnreceiver: Duration 0 and a CreateId other than the current user's.
     */
    public List<PhoneRecordVo> queryMissed(String numTag,String time,int type){
        // Read once before querying, so the same id is used in whichever branch runs.
        String userId=AccountManager.getInstance().getUserId();
        List<PhoneRecordVo> PhoneRecordVos = new ArrayList<PhoneRecordVo>();

        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            PhoneRecordDao recordDao=daoSession.getPhoneRecordDao();
            List<PhoneRecord> records=(TextUtils.isEmpty(time)?recordDao.queryBuilder().where(PhoneRecordDao.Properties.NumTag.eq(numTag),PhoneRecordDao.Properties.Type.eq(type),PhoneRecordDao.Properties.Duration.eq(0),PhoneRecordDao.Properties.CreateId.notEq(userId)).build():
                    recordDao.queryBuilder().where(PhoneRecordDao.Properties.NumTag.eq(numTag),PhoneRecordDao.Properties.Date.eq(time),PhoneRecordDao.Properties.Type.eq(type),PhoneRecordDao.Properties.Duration.eq(0),PhoneRecordDao.Properties.CreateId.notEq(userId)).build()).list();
            if(records!=null&&records.size()>0){
                for (PhoneRecord record : records) {
                    PhoneRecordVo PhoneRecordVo = new PhoneRecordVo();
                    PhoneRecordVo.setFromDb(record);
                    PhoneRecordVos.add(PhoneRecordVo);
                }
            }
        }
        return PhoneRecordVos;
    }

    /**
     * Matches rows satisfying either (Duration not 0) or (CreateId equal to the current user's
     * id), both under the same NumTag, Type and optional Date filter. A zero-length call the user
     * created therefore counts here and not in queryMissed.
     */
    public List<PhoneRecordVo> queryReceived(String numTag,String time,int type){
        String userId=AccountManager.getInstance().getUserId();
        List<PhoneRecordVo> PhoneRecordVos = new ArrayList<PhoneRecordVo>();

        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            PhoneRecordDao recordDao=daoSession.getPhoneRecordDao();
            List<PhoneRecord> records=null;
            if(!TextUtils.isEmpty(time)){
                // and() on a builder only builds a condition; it does not apply it to that
                // builder. So separate builders are used just to construct the two branches.
                WhereCondition condition1=recordDao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag)
                                ,PhoneRecordDao.Properties.Date.eq(time),
                                PhoneRecordDao.Properties.Type.eq(type),
                                PhoneRecordDao.Properties.Duration.notEq(0));
                WhereCondition condition2=recordDao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag)
                                ,
                                PhoneRecordDao.Properties.Date.eq(time),PhoneRecordDao.Properties.Type.eq(type),PhoneRecordDao.Properties.CreateId.eq(userId));
                // whereOr joins the two branches. A row matching both still appears once, since it
                // is a single SQL WHERE.
                records=recordDao.queryBuilder().whereOr(condition1,condition2).build().list();
            }else{
                WhereCondition condition1=recordDao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag)
                                ,PhoneRecordDao.Properties.Type.eq(type),
                                PhoneRecordDao.Properties.Duration.notEq(0));
                WhereCondition condition2=recordDao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag)
                                ,
                                PhoneRecordDao.Properties.Type.eq(type),PhoneRecordDao.Properties.CreateId.eq(userId));
                records=recordDao.queryBuilder().whereOr(condition1,condition2).build().list();
            }

            if(records!=null&&records.size()>0){
                for (PhoneRecord record : records) {
                    PhoneRecordVo PhoneRecordVo = new PhoneRecordVo();
                    PhoneRecordVo.setFromDb(record);
                    PhoneRecordVos.add(PhoneRecordVo);
                }
            }
        }
        return PhoneRecordVos;
    }

    /**
     * Posted like refresh, so it runs after any refresh queued earlier and before any queued
     * later.
     */
    public void deleteAll(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
                if(daoSession!=null){
                    daoSession.getPhoneRecordDao().deleteAll();
                }
            }
        });
    }

    /**
     * Runs synchronously. It loads the matching rows and then deletes them by entity in one
     * transaction, rather than issuing a direct delete query.
     */
    public void deleteRecordByType(int type){
        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            PhoneRecordDao recordDao=daoSession.getPhoneRecordDao();
            List<PhoneRecord> list=recordDao.queryBuilder().where(PhoneRecordDao.Properties.Type.eq(type)).build().list();
            if(list!=null){
                recordDao.deleteInTx(list);
            }
        }
    }

    /**
     * Synchronous. Rows are matched by the key of the PhoneRecord that each value object produces,
     * so only value objects carrying a stored key remove anything.
     */
    public void delete(List<PhoneRecordVo> PhoneRecordVos){
        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            PhoneRecordDao recordDao=daoSession.getPhoneRecordDao();
            List<PhoneRecord> list=new ArrayList<PhoneRecord>();
            for (PhoneRecordVo PhoneRecordVo : PhoneRecordVos) {
                list.add(PhoneRecordVo.getFromDb());
            }
            recordDao.deleteInTx(list);
        }
    }

}
