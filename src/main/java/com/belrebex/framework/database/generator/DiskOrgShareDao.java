/*
 * Maps DiskOrgShare objects to the DISK_ORG_SHARE SQLite table through greenDAO's AbstractDao,
 * keyed by the entity's String id. Three places must agree on one column order: the Properties
 * ordinals, the createTable column list and the cursor offsets used by readKey and readEntity.
 * bindValues uses the same order with 1-based statement indexes. createTable and dropTable are
 * static and act on the raw database outside any DAO instance. Because the key is a
 * caller-supplied string, insert never assigns an id, and updateKeyAfterInsert just echoes the
 * existing one.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DISK_ORG_SHARE".
*/
public class DiskOrgShareDao extends AbstractDao<DiskOrgShare, String> {

    /**
     * The table name used in the SQL below, written out again as a literal there.
     */
    public static final String TABLENAME = "DISK_ORG_SHARE";

    /**
     * Properties of entity DiskOrgShare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; each ordinal equals the column's position in
         * createTable and its cursor offset in readEntity, and is one less than its bind index.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ParentDirId = new Property(3, String.class, "parentDirId", false, "PARENT_DIR_ID");
        public final static Property Namespace = new Property(4, String.class, "namespace", false, "NAMESPACE");
        public final static Property MimeType = new Property(5, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property FileSize = new Property(6, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property CompressedType = new Property(7, Long.class, "compressedType", false, "COMPRESSED_TYPE");
        public final static Property Digest = new Property(8, String.class, "digest", false, "DIGEST");
        public final static Property CreatedTime = new Property(9, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(10, String.class, "updatedTime", false, "UPDATED_TIME");
        public final static Property State = new Property(11, String.class, "state", false, "STATE");
    };

    public DiskOrgShareDao(DaoConfig config) {
        super(config);
    }

    public DiskOrgShareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the statement becomes a no-op when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java field types: String fields become TEXT, and both Long
        // fields become INTEGER. Only ID is declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DISK_ORG_SHARE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" TEXT," + // 2: type
                "\"PARENT_DIR_ID\" TEXT," + // 3: parentDirId
                "\"NAMESPACE\" TEXT," + // 4: namespace
                "\"MIME_TYPE\" TEXT," + // 5: mimeType
                "\"FILE_SIZE\" INTEGER," + // 6: fileSize
                "\"COMPRESSED_TYPE\" INTEGER," + // 7: compressedType
                "\"DIGEST\" TEXT," + // 8: digest
                "\"CREATED_TIME\" TEXT," + // 9: createdTime
                "\"UPDATED_TIME\" TEXT," + // 10: updatedTime
                "\"STATE\" TEXT);"); // 11: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISK_ORG_SHARE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiskOrgShare entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null field
        // then stays unbound and is written as SQL NULL, not left over from the previous entity.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so the property at ordinal 0 binds at index 1. A
            // null id stays unbound and would hit the NOT NULL constraint on ID.
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String parentDirId = entity.getParentDirId();
        if (parentDirId != null) {
            stmt.bindString(4, parentDirId);
        }

        String namespace = entity.getNamespace();
        if (namespace != null) {
            stmt.bindString(5, namespace);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            // The Long is unboxed only after the null check, so a null fileSize never causes a
            // NullPointerException here.
            stmt.bindLong(7, fileSize);
        }

        Long compressedType = entity.getCompressedType();
        if (compressedType != null) {
            stmt.bindLong(8, compressedType);
        }

        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(9, digest);
        }

        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(10, createdTime);
        }

        String updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindString(11, updatedTime);
        }

        String state = entity.getState();
        if (state != null) {
            // The last column binds at index 12, matching the twelve columns in createTable.
            stmt.bindString(12, state);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is read from the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DiskOrgShare readEntity(Cursor cursor, int offset) {
        // Reads twelve consecutive columns from offset. For example, with offset 0, id comes from
        // column 0 and state from column 11; with offset 5, they come from columns 5 and 16. A
        // null check on every column keeps SQL NULL as Java null rather than an empty string or
        // zero.
        DiskOrgShare entity = new DiskOrgShare( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentDirId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // namespace
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mimeType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // compressedType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // digest
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createdTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // updatedTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // state
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiskOrgShare entity, int offset) {
        // Refills an existing instance in the same column order as the constructor above. A NULL
        // column sets the field to null, so earlier values are not kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentDirId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNamespace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCompressedType(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDigest(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdatedTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setState(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DiskOrgShare entity, long rowId) {
        // The key is the caller's string, so the SQLite rowId is ignored and the stored id is
        // returned unchanged.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DiskOrgShare entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO change loaded instances in place, as readEntity above
        // does when it refills an entity.
        return true;
    }

}
