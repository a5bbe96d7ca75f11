/*
 * Provides one shared place for database access, holding a background handler thread, a cache of
 * lazily built per-table manager objects and a DAO session opened on a per-user database file.
 * Every manager getter first runs checkThread, which starts the thread if it is missing and drops
 * all cached managers so new ones are built on the new handler. getDaoSession opens the database
 * for the current account and reopens it when the account's user id changes. recycle tears down
 * the session, the thread and the cached managers, and the next getter call rebuilds the thread.
 */
package com.belrebex.framework.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.framework.database.generator.DaoMaster;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.manager.DbAnnouncementManager;
import com.belrebex.framework.database.manager.DbAppCenterManager;
import com.belrebex.framework.database.manager.DbApproveManager;
import com.belrebex.framework.database.manager.DbCloudContactManager;
import com.belrebex.framework.database.manager.DbContactManager;
import com.belrebex.framework.database.manager.DbContactMatchedManager;
import com.belrebex.framework.database.manager.DbConversationManager;
import com.belrebex.framework.database.manager.DbDiskDirManager;
import com.belrebex.framework.database.manager.DbDiskOrgShareManager;
import com.belrebex.framework.database.manager.DbDiskRecordManager;
import com.belrebex.framework.database.manager.DbDiskShareManager;
import com.belrebex.framework.database.manager.DbFrequentManager;
import com.belrebex.framework.database.manager.DbFriendManager;
import com.belrebex.framework.database.manager.DbFriendReqManager;
import com.belrebex.framework.database.manager.DbGroupManager;
import com.belrebex.framework.database.manager.DbGroupMemberManager;
import com.belrebex.framework.database.manager.DbGroupMessageManager;
import com.belrebex.framework.database.manager.DbNoteManager;
import com.belrebex.framework.database.manager.DbPhoneRecordManager;
import com.belrebex.framework.database.manager.DbPublicServiceManager;
import com.belrebex.framework.database.manager.DbRecentMailContactManager;
import com.belrebex.framework.database.manager.DbRolodexManager;
import com.belrebex.framework.database.manager.DbScheduleManager;
import com.belrebex.framework.database.manager.DbSingleConverManager;
import com.belrebex.framework.database.manager.DbSingleMessageManager;
import com.belrebex.framework.database.manager.DbStepsManager;
import com.belrebex.framework.database.manager.DbVoteManager;
import com.belrebex.framework.service.login.AccountManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton whose state, namely the thread, handler, cached managers and open session, is shared
 * by every caller of getInstance.
 */
public class DatabaseManager {

    private DatabaseManager()
    {

    }
    /**
     * Holder-class idiom: the JVM creates INSTANCE the first time getInstance touches LazyHolder,
     * and class initialization makes that creation happen once even under concurrent first calls.
     */
    private final static class LazyHolder {
        private final static DatabaseManager INSTANCE = new DatabaseManager();
    }


    public final static DatabaseManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Background thread whose looper backs mDBHandler; it is null before the first start or getter
     * call and again after recycle.
     */
    private HandlerThread mDbThread;
    /**
     * Handler passed into every manager's constructor, so the managers' queued work runs on
     * mDbThread.
     */
    private Handler mDBHandler;

    /**
     * Each manager field below starts null, is filled by its getter on first use and is cleared by
     * setNUll.
     */
    private DbAppCenterManager mDbAppCenterManager;

    private DbDiskRecordManager mDbDiskRecordManager;

    private DbApproveManager mApproveManager;


    private DbCloudContactManager mCloudContactManager;

    private DbVoteManager mDbVoteManager;


    private DbDiskDirManager mCloudDiskManager;
    private DbDiskShareManager mDiskShareManager;
    private DbDiskOrgShareManager mDiskOrgShareManager;
    private DbContactManager mContactManager;
    private DbContactMatchedManager mDbContactMatchedManager;
    private DbFriendManager mDbFriendManager;
    private DbFriendReqManager mDbFriendReqManager;
    private DbSingleMessageManager mSingleMessageManager;
    private DbGroupMessageManager mGroupMessageManager;
    private DbConversationManager mConversationManager;
    private DbGroupMemberManager mMemberManager;
    private DbScheduleManager mScheduleManager;
    private DbNoteManager mNoteManager;
    private DbGroupManager mGroupManager;
    private DbSingleConverManager mSingleManager;
    private DbAnnouncementManager mAnnouncementManager;
    private DbPublicServiceManager mDbPublicServiceManager;
    private DbPhoneRecordManager mDbPhoneRecordManager;


    private DbStepsManager dbStepsManager;

    private DbRolodexManager mDbRolodexManger;

    private DbFrequentManager mDbFrequentManager;

    private DbRecentMailContactManager mDbRecentMailContactManager;


    /**
     * Every getter follows this pattern: it is synchronized on the instance, ensures the thread
     * exists, then builds the manager once with the current handler and returns the cached object
     * on later calls until setNUll clears it.
     */
    public synchronized DbAppCenterManager getAppCenterManager() {
        // Must run before the null check, because checkThread may clear cached managers, which
        // forces the manager to be rebuilt with the handler of the new thread.
        checkThread();
        if (mDbAppCenterManager == null) {
            mDbAppCenterManager = new DbAppCenterManager(mDBHandler);
        }
        return mDbAppCenterManager;
    }

    public synchronized DbDiskRecordManager getDiskRecordManager() {
        checkThread();
        if (mDbDiskRecordManager == null) {
            mDbDiskRecordManager = new DbDiskRecordManager(mDBHandler);
        }
        return mDbDiskRecordManager;
    }


    public synchronized DbApproveManager getApproveManager() {
        checkThread();
        if (mApproveManager == null) {
            mApproveManager = new DbApproveManager(mDBHandler);
        }
        return mApproveManager;
    }


    public synchronized DbCloudContactManager getCloudContactManager() {
        checkThread();
        if (mCloudContactManager == null) {
            mCloudContactManager = new DbCloudContactManager(mDBHandler);
        }
        return mCloudContactManager;
    }

    public synchronized DbVoteManager getVoteManager() {
        checkThread();
        if (mDbVoteManager == null) {
            mDbVoteManager = new DbVoteManager(mDBHandler);
        }
        return mDbVoteManager;
    }


    public synchronized DbDiskDirManager getCloudDiskManagerManager() {
        checkThread();
        if (mCloudDiskManager == null) {
            mCloudDiskManager = new DbDiskDirManager(mDBHandler);
        }
        return mCloudDiskManager;
    }

    public synchronized DbDiskOrgShareManager getDiskOrgShareManagerManager() {
        checkThread();
        if (mDiskOrgShareManager == null) {
            mDiskOrgShareManager = new DbDiskOrgShareManager(mDBHandler);
        }
        return mDiskOrgShareManager;
    }
    public synchronized DbDiskShareManager getDiskShareManagerManager() {
        checkThread();
        if (mDiskShareManager == null) {
            mDiskShareManager = new DbDiskShareManager(mDBHandler);
        }
        return mDiskShareManager;
    }

    /**
     * This manager is the only one whose own recycle method is called from recycle below.
     */
    public synchronized DbContactManager getContactManager() {
        checkThread();
        if (mContactManager == null) {
            mContactManager = new DbContactManager(mDBHandler);
        }
        return mContactManager;
    }


    public synchronized DbConversationManager getConversationManager() {
        checkThread();
        if (mConversationManager == null) {
            mConversationManager = new DbConversationManager(mDBHandler);
        }
        return mConversationManager;
    }

    public synchronized DbGroupMessageManager getGroupMessageManager() {
        checkThread();
        if (mGroupMessageManager == null) {
            mGroupMessageManager = new DbGroupMessageManager(mDBHandler);
        }
        return mGroupMessageManager;
    }

    public synchronized DbSingleMessageManager getSingleMessageManager() {
        checkThread();
        if (mSingleMessageManager == null) {
            mSingleMessageManager = new DbSingleMessageManager(mDBHandler);
        }
        return mSingleMessageManager;
    }

    public synchronized DbScheduleManager getScheduleManager() {
        checkThread();
        if (mScheduleManager == null) {
            mScheduleManager = new DbScheduleManager(mDBHandler);
        }
        return mScheduleManager;
    }

    public synchronized DbNoteManager getNoteManager() {
        checkThread();
        if (mNoteManager == null) {
            mNoteManager = new DbNoteManager(mDBHandler);
        }
        return mNoteManager;
    }

    public synchronized DbAnnouncementManager getAnnouncementManager() {
        checkThread();
        if (mAnnouncementManager == null) {
            mAnnouncementManager = new DbAnnouncementManager(mDBHandler);
        }
        return mAnnouncementManager;
    }


    public synchronized DbGroupMemberManager getGroupMemberManager() {
        checkThread();
        if (mMemberManager == null) {
            mMemberManager = new DbGroupMemberManager(mDBHandler);
        }
        return mMemberManager;
    }

    public synchronized DbGroupManager getGroupManager() {
        checkThread();
        if (mGroupManager == null) {
            mGroupManager = new DbGroupManager(mDBHandler);
        }
        return mGroupManager;
    }

    public synchronized DbSingleConverManager getSingleManager() {
        checkThread();
        if (mSingleManager == null) {
            mSingleManager = new DbSingleConverManager(mDBHandler);
        }
        return mSingleManager;
    }


    public synchronized DbPublicServiceManager getPublicServiceManager() {
        checkThread();
        if (mDbPublicServiceManager == null) {
            mDbPublicServiceManager = new DbPublicServiceManager(mDBHandler);
        }
        return mDbPublicServiceManager;
    }


    public synchronized DbPhoneRecordManager getPhoneRecordManager() {
        checkThread();
        if (mDbPhoneRecordManager == null) {
            mDbPhoneRecordManager = new DbPhoneRecordManager(mDBHandler);
        }
        return mDbPhoneRecordManager;
    }

    public synchronized DbStepsManager getDbStepsManager() {
        checkThread();
        if (dbStepsManager == null) {
            dbStepsManager = new DbStepsManager(mDBHandler);
        }
        return dbStepsManager;
    }

    public synchronized DbRolodexManager getDbRolodexManager() {
        checkThread();
        if (mDbRolodexManger == null) {
            mDbRolodexManger = new DbRolodexManager(mDBHandler);
        }
        return mDbRolodexManger;
    }


    public synchronized DbFrequentManager getFrequentManager() {
        checkThread();
        if (mDbFrequentManager == null) {
            mDbFrequentManager = new DbFrequentManager(mDBHandler);
        }
        return mDbFrequentManager;
    }

    public synchronized DbRecentMailContactManager getRecentMailContactManager() {
        checkThread();
        if (mDbRecentMailContactManager == null) {
            mDbRecentMailContactManager = new DbRecentMailContactManager(mDBHandler);
        }
        return mDbRecentMailContactManager;
    }

    public synchronized DbFriendManager getDbFriendManager() {
        checkThread();
        if (mDbFriendManager == null) {
            mDbFriendManager = new DbFriendManager(mDBHandler);
        }
        return mDbFriendManager;
    }

    public synchronized DbFriendReqManager getDbFriendReqManager() {
        checkThread();
        if (mDbFriendReqManager == null) {
            mDbFriendReqManager = new DbFriendReqManager(mDBHandler);
        }
        return mDbFriendReqManager;
    }

    /**
     * Creates the thread and handler only if none exist. Unlike checkThread, it leaves cached
     * managers untouched, and it is not synchronized with the getters.
     */
    public void start() {
        if (mDbThread == null) {
            mDbThread = new HandlerThread("db-thread");
            // The thread has to be started before getLooper is called, since its looper only
            // exists once the thread runs.
            mDbThread.start();
            mDBHandler = new Handler(mDbThread.getLooper());
        }
    }


    /**
     * Same lazy pattern as the other getters. Its field is also cleared by setNUll, so it is
     * rebuilt after recycle.
     */
    public synchronized DbContactMatchedManager getDbContactMatchedManager() {
        checkThread();
        if (mDbContactMatchedManager == null) {
            mDbContactMatchedManager = new DbContactMatchedManager(mDBHandler);
        }
        return mDbContactMatchedManager;
    }

    // 给一个线程做检测
    private void checkThread() {
        // A null thread means this is either the first use or a use after recycle. In both cases,
        // any manager still cached would hold a handler for a thread that no longer exists.
        if (mDbThread == null) {
            mDbThread = new HandlerThread("db-thread");
            mDbThread.start();
            mDBHandler = new Handler(mDbThread.getLooper());
            // Clears every cached manager, so each getter that runs next constructs a fresh one
            // bound to the new mDBHandler.
            setNUll();
        }
    }

    /**
     * Base of the per-user database file name; init appends the user id to it.
     */
    public static final String DATABASE_NAME = "belrebex";

    /**
     * Wraps the open SQLiteDatabase. init closes its database before replacing it, so at most one
     * user database is held open through this field.
     */
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * User id whose database mDaoSession currently serves; getDaoSession compares it with the
     * account's id to detect a user switch.
     */
    private String mUserId;

    /**
     * Serialises the reopen step in getDaoSession. Unlike the getters, that method does not lock
     * on the instance.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Returns the session for the logged-in user, opening the database on first use, after
     * recycle, or when the user changes. Callers must handle a null result.
     */
    public DaoSession getDaoSession() {
        final String userId = AccountManager.getInstance().getUserId();
        // With no user id there is no file to open, so null is returned and the current session is
        // left as it is.
        if(TextUtils.isEmpty(userId)){
            return null;
        }
        // The first check runs without the lock, so the usual case, where the same user already
        // has a session, returns without locking.
        if (TextUtils.isEmpty(mUserId) || !mUserId.equals(userId) || mDaoSession==null) {
            lock.lock();
            // Checked again under the lock, so a second thread that waited here does not reopen a
            // database the first thread just opened. Example: mUserId "123" and the account
            // reports "456", so only one thread runs init and the other then sees "456" already
            // set.
            if (TextUtils.isEmpty(mUserId) || !mUserId.equals(userId) || mDaoSession==null) {
                mUserId = userId;
                init();
            }
            // No try/finally surrounds init, so if init throws, the lock is never released.
            lock.unlock();
        }


        return mDaoSession;
    }

    /**
     * Reopens the session for mUserId, closing any earlier user's database first so two user files
     * are not both left open by this class.
     */
    private void init() {
        if(mDaoMaster!=null){
            mDaoMaster.getDatabase().close();
            mDaoMaster = null;
        }
        // The file name is the base name plus the user id. For example, user id "123" opens
        // "belrebex123".
        DatabaseOpenhelper openHelper = new DatabaseOpenhelper(BaseApplication.getContext(), DATABASE_NAME + mUserId, null);
        SQLiteDatabase database = openHelper.getWritableDatabase();
        // The session is built from this new master, so sessions from before the switch stay tied
        // to the closed database.
        mDaoMaster = new DaoMaster(database);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Tears down session, thread and managers. mUserId and mDaoMaster are kept, so the next
     * getDaoSession sees a null session, calls init, and init closes the still-open database
     * before opening it again.
     */
    public void recycle() {
        if (mDaoSession != null) {
            // Clears the session's cached entities before dropping the reference.
            mDaoSession.clear();
            mDaoSession = null;
        }


        if (mDbThread != null) {
            try {
                // quit stops the looper; queued messages that have not run yet are discarded. Any
                // failure is printed, and teardown continues so the fields below are still reset.
                mDbThread.quit();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Nulling both fields is what makes the next checkThread build a new thread and clear
            // the managers.
            mDBHandler = null;
            mDbThread = null;
        }

        // Called before setNUll, because setNUll drops the only reference to this manager.
        if (mContactManager != null) {
            mContactManager.recycle();
        }

        setNUll();

    }

    /**
     * Drops every cached manager reference. This runs from both checkThread and recycle, so no
     * manager built on an old handler survives a thread restart. Some fields are assigned null
     * twice, which has no further effect.
     */
    private void setNUll() {
        mCloudDiskManager = null;
        mDiskShareManager = null;
        mDiskOrgShareManager = null;
        mContactManager = null;
        mSingleMessageManager = null;
        mGroupMessageManager = null;
        mConversationManager = null;
        mMemberManager = null;
        mScheduleManager = null;
        mNoteManager = null;
        mGroupManager = null;
        mSingleManager = null;
        mAnnouncementManager = null;
        mDbPublicServiceManager = null;
        mDbDiskRecordManager = null;
        mDbPhoneRecordManager = null;
        dbStepsManager = null;
        mDbRolodexManger = null;
        mDbVoteManager = null;

        mDbAppCenterManager = null;

        mDbFrequentManager = null;
        mDbRecentMailContactManager = null;

        mCloudContactManager = null;
        mApproveManager = null;

        mDbFriendManager = null;
        mDbFriendReqManager = null;
        mContactManager = null;

        mDbRecentMailContactManager = null;
        mCloudContactManager = null;
        mApproveManager = null;

        mDbFriendManager = null;
        mDbFriendReqManager = null;

        mDbContactMatchedManager = null;
    }
}
