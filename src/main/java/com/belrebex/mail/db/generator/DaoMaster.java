/*
 * Sets up and opens the mail database through greenDAO. Static helpers create or drop the six
 * tables by calling each DAO's own createTable or dropTable, and the nested helpers connect these
 * to Android's SQLiteOpenHelper lifecycle. A DaoMaster wraps an open SQLiteDatabase and hands out
 * DaoSession objects. Each session shares the master's database handle and its map of DAO configs,
 * so a DAO class registered through one session is visible to later sessions.
 */
package com.belrebex.mail.db.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. When a stored database has a lower version, Android calls
     * onUpgrade, so raising this value triggers the upgrade path.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FoldersDao.createTable(db, ifNotExists);
        MailMessagesDao.createTable(db, ifNotExists);
        PendingCommandsDao.createTable(db, ifNotExists);
        ThreadsDao.createTable(db, ifNotExists);
        MessagePartsDao.createTable(db, ifNotExists);
        MailSettingDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FoldersDao.dropTable(db, ifExists);
        MailMessagesDao.dropTable(db, ifExists);
        PendingCommandsDao.dropTable(db, ifExists);
        ThreadsDao.dropTable(db, ifExists);
        MessagePartsDao.dropTable(db, ifExists);
        MailSettingDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so each CREATE TABLE fails if the table already exists. onCreate runs
            // only on a database that has no version yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops each table with IF EXISTS and rebuilds it through onCreate, so every stored
            // row is lost on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
    }

    /** Made public so that DaoSession can register DAO classes lazily. */
    @Override
    public void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        super.registerDaoClass(daoClass);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so repeated loads of the same key in one
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap, this);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the cache behaviour, for example IdentityScopeType.None to build
        // a fresh object on every load.
        return new DaoSession(db, type, daoConfigMap, this);
    }
    
}
