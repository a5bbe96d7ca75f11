/*
 * Maps DiskShare objects to the eleven-column DISK_SHARE table, keyed by the String shareId. As in
 * the other DAOs here, property ordinals, createTable columns and cursor offsets share one order,
 * and statement indexes are that order plus one. The two numeric fields differ in width:
 * objectSize goes through bindLong and getInt, and sharedTime uses bindLong and getLong. The key
 * is supplied by the caller and is not taken from the SQLite row id.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DISK_SHARE".
*/
public class DiskShareDao extends AbstractDao<DiskShare, String> {

    public static final String TABLENAME = "DISK_SHARE";

    /**
     * Properties of entity DiskShare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks SHARE_ID as the primary key; each ordinal is the column's position in
         * createTable.
         */
        public final static Property ShareId = new Property(0, String.class, "shareId", true, "SHARE_ID");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property ObjectName = new Property(2, String.class, "objectName", false, "OBJECT_NAME");
        public final static Property ObjectType = new Property(3, String.class, "objectType", false, "OBJECT_TYPE");
        /**
         * Declared with Integer.class to match the entity field, although the column type is
         * INTEGER, the same as for Long fields.
         */
        public final static Property ObjectSize = new Property(4, Integer.class, "objectSize", false, "OBJECT_SIZE");
        public final static Property Namespace = new Property(5, String.class, "namespace", false, "NAMESPACE");
        public final static Property FromUserId = new Property(6, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromUserName = new Property(7, String.class, "fromUserName", false, "FROM_USER_NAME");
        public final static Property ToUser = new Property(8, String.class, "toUser", false, "TO_USER");
        public final static Property SharedTime = new Property(9, Long.class, "sharedTime", false, "SHARED_TIME");
        public final static Property State = new Property(10, String.class, "state", false, "STATE");
    };

    public DiskShareDao(DaoConfig config) {
        super(config);
    }

    public DiskShareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, creating an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SHARE_ID has a constraint; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DISK_SHARE\" (" + //
                "\"SHARE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: shareId
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"OBJECT_NAME\" TEXT," + // 2: objectName
                "\"OBJECT_TYPE\" TEXT," + // 3: objectType
                "\"OBJECT_SIZE\" INTEGER," + // 4: objectSize
                "\"NAMESPACE\" TEXT," + // 5: namespace
                "\"FROM_USER_ID\" TEXT," + // 6: fromUserId
                "\"FROM_USER_NAME\" TEXT," + // 7: fromUserName
                "\"TO_USER\" TEXT," + // 8: toUser
                "\"SHARED_TIME\" INTEGER," + // 9: sharedTime
                "\"STATE\" TEXT);"); // 10: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISK_SHARE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiskShare entity) {
        // Clears bindings left from the last entity so that a skipped null field is written as
        // NULL.
        stmt.clearBindings();

        String shareId = entity.getShareId();
        if (shareId != null) {
            // A null shareId stays unbound and would fail the NOT NULL primary key on insert.
            stmt.bindString(1, shareId);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(3, objectName);
        }

        String objectType = entity.getObjectType();
        if (objectType != null) {
            stmt.bindString(4, objectType);
        }

        Integer objectSize = entity.getObjectSize();
        if (objectSize != null) {
            // The Integer is unboxed and widened to long, so for example 2048 is bound as 2048L.
            stmt.bindLong(5, objectSize);
        }

        String namespace = entity.getNamespace();
        if (namespace != null) {
            stmt.bindString(6, namespace);
        }

        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(7, fromUserId);
        }

        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(8, fromUserName);
        }

        String toUser = entity.getToUser();
        if (toUser != null) {
            stmt.bindString(9, toUser);
        }

        Long sharedTime = entity.getSharedTime();
        if (sharedTime != null) {
            // The sixth nullable column bound by index here; sharedTime sits at ordinal 9, so it
            // binds at 10.
            stmt.bindLong(10, sharedTime);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DiskShare readEntity(Cursor cursor, int offset) {
        // Reads offset through offset+10. For example, with offset 0, objectSize is read with
        // getInt from column 4 and sharedTime with getLong from column 9.
        DiskShare entity = new DiskShare( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shareId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // objectName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // objectType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // objectSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // namespace
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromUserName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toUser
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // sharedTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // state
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiskShare entity, int offset) {
        // Refills an existing instance; a NULL column clears the matching field instead of keeping
        // its old value.
        entity.setShareId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObjectSize(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNamespace(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToUser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSharedTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DiskShare entity, long rowId) {
        // Returns the caller-supplied shareId, ignoring the rowId that SQLite assigns.
        return entity.getShareId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DiskShare entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getShareId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base DAO update and refill entity instances in place.
        return true;
    }

}
