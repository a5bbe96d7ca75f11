/*
 * Defines schema version 15 and the full set of DAO classes, and ties them to Android's
 * SQLiteOpenHelper life cycle. createAllTables and dropAllTables call each listed DAO's static
 * createTable or dropTable in turn. OpenHelper.onCreate runs createAllTables on a new database,
 * and DevOpenHelper.onUpgrade drops everything and recreates it. The constructor registers every
 * DAO class with AbstractDaoMaster, and newSession hands the resulting config map to each
 * DaoSession. A DAO must therefore appear in all three lists (create, drop and register) to be
 * usable.
 */
package com.belrebex.framework.database.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 15): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version. Raising it makes Android call onUpgrade
     * on devices holding an older database, and in DevOpenHelper that erases all data.
     */
    public static final int SCHEMA_VERSION = 15;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created in this fixed order on the given db. With ifNotExists false, as
        // onCreate passes, an already existing table makes execSQL throw and stops the remaining
        // creates.
        CloudDiskDao.createTable(db, ifNotExists);
        DiskShareDao.createTable(db, ifNotExists);
        DiskOrgShareDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        SingleMessageDao.createTable(db, ifNotExists);
        GroupMessageDao.createTable(db, ifNotExists);
        ScheduleDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        SingleDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        AnnouncementListDao.createTable(db, ifNotExists);
        AddressBookDao.createTable(db, ifNotExists);
        PublicServiceDao.createTable(db, ifNotExists);
        DiskRecordDao.createTable(db, ifNotExists);
        PhoneRecordDao.createTable(db, ifNotExists);
        RolodexInfoDao.createTable(db, ifNotExists);
        BCradInfoDao.createTable(db, ifNotExists);
        StepsDao.createTable(db, ifNotExists);
        VoteDao.createTable(db, ifNotExists);
        AppCenterDao.createTable(db, ifNotExists);
        FrequentDao.createTable(db, ifNotExists);
        RecentMailContactDao.createTable(db, ifNotExists);
        CloudContactDao.createTable(db, ifNotExists);
        ApproveInfoDao.createTable(db, ifNotExists);
        FriendEntityDao.createTable(db, ifNotExists);
        FriendReqEntityDao.createTable(db, ifNotExists);
        ContactMatchedDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Tables are dropped in the same order as creation. ifExists true, which DevOpenHelper
        // passes, lets this run on a database where some tables were never created.
        CloudDiskDao.dropTable(db, ifExists);
        DiskShareDao.dropTable(db, ifExists);
        DiskOrgShareDao.dropTable(db, ifExists);
        OrganizationDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        SingleMessageDao.dropTable(db, ifExists);
        GroupMessageDao.dropTable(db, ifExists);
        ScheduleDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        SingleDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        AnnouncementListDao.dropTable(db, ifExists);
        AddressBookDao.dropTable(db, ifExists);
        PublicServiceDao.dropTable(db, ifExists);
        DiskRecordDao.dropTable(db, ifExists);
        PhoneRecordDao.dropTable(db, ifExists);
        RolodexInfoDao.dropTable(db, ifExists);
        BCradInfoDao.dropTable(db, ifExists);
        StepsDao.dropTable(db, ifExists);
        VoteDao.dropTable(db, ifExists);
        AppCenterDao.dropTable(db, ifExists);
        FrequentDao.dropTable(db, ifExists);
        RecentMailContactDao.dropTable(db, ifExists);
        CloudContactDao.dropTable(db, ifExists);
        ApproveInfoDao.dropTable(db, ifExists);
        FriendEntityDao.dropTable(db, ifExists);
        FriendReqEntityDao.dropTable(db, ifExists);
        ContactMatchedDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it leaves SQLiteOpenHelper's onUpgrade to subclasses; it supplies only the
     * version and onCreate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixes the version to SCHEMA_VERSION, so callers cannot open the database with a
            // different one.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because SQLiteOpenHelper calls onCreate only when the database
            // is first created.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS and then calls onCreate, so every row in every table is lost.
            // oldVersion and newVersion are only logged, not used to choose steps.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Hands db and SCHEMA_VERSION to AbstractDaoMaster, then registers each DAO class so that its
     * DaoConfig lands in daoConfigMap. A DAO left out here has no config in that map.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CloudDiskDao.class);
        registerDaoClass(DiskShareDao.class);
        registerDaoClass(DiskOrgShareDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(SingleMessageDao.class);
        registerDaoClass(GroupMessageDao.class);
        registerDaoClass(ScheduleDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(SingleDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(AnnouncementListDao.class);
        registerDaoClass(AddressBookDao.class);
        registerDaoClass(PublicServiceDao.class);
        registerDaoClass(DiskRecordDao.class);
        registerDaoClass(PhoneRecordDao.class);
        registerDaoClass(RolodexInfoDao.class);
        registerDaoClass(BCradInfoDao.class);
        registerDaoClass(StepsDao.class);
        registerDaoClass(VoteDao.class);
        registerDaoClass(AppCenterDao.class);
        registerDaoClass(FrequentDao.class);
        registerDaoClass(RecentMailContactDao.class);
        registerDaoClass(CloudContactDao.class);
        registerDaoClass(ApproveInfoDao.class);
        registerDaoClass(FriendEntityDao.class);
        registerDaoClass(FriendReqEntityDao.class);
        registerDaoClass(ContactMatchedDao.class);
    }

    public DaoSession newSession() {
        // Defaults to IdentityScopeType.Session. Each call returns a new DaoSession over this
        // master's db and daoConfigMap.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Same as newSession(), but lets the caller choose the scope, for example
     * IdentityScopeType.None.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
