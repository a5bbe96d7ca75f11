/*
 * Maps DiskRecord objects to the four-column DISK_RECORD table, keyed by the String fileId.
 * Property ordinals, createTable columns and cursor offsets share one order. Bind indexes are the
 * same order shifted by one. All columns are TEXT, so each value is bound and read as a string,
 * with null kept as SQL NULL.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DISK_RECORD".
*/
public class DiskRecordDao extends AbstractDao<DiskRecord, String> {

    public static final String TABLENAME = "DISK_RECORD";

    /**
     * Properties of entity DiskRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks FILE_ID as the primary key; ordinals match the column positions in
         * createTable.
         */
        public final static Property FileId = new Property(0, String.class, "fileId", true, "FILE_ID");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property State = new Property(2, String.class, "state", false, "STATE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    };

    public DiskRecordDao(DaoConfig config) {
        super(config);
    }

    public DiskRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISK_RECORD\" (" + //
                "\"FILE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: fileId
                "\"PATH\" TEXT," + // 1: path
                "\"STATE\" TEXT," + // 2: state
                "\"TYPE\" TEXT);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISK_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiskRecord entity) {
        // Clearing first keeps a null field unbound, which is written as NULL, instead of reusing
        // the previous entity's value in the reused statement.
        stmt.clearBindings();

        String fileId = entity.getFileId();
        if (fileId != null) {
            // 1-based index, so ordinal 0 binds at 1. An unbound null fileId would break the NOT
            // NULL primary key.
            stmt.bindString(1, fileId);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(3, state);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DiskRecord readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+3; for example, with offset 2, fileId comes from
        // column 2 and type from column 5.
        DiskRecord entity = new DiskRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fileId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // state
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiskRecord entity, int offset) {
        // Overwrites every field, including setting a field to null when its column is NULL.
        entity.setFileId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DiskRecord entity, long rowId) {
        // The key comes from the entity, not from the SQLite rowId, so insert leaves fileId as it
        // was.
        return entity.getFileId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DiskRecord entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getFileId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base DAO refill and update existing instances.
        return true;
    }

}
