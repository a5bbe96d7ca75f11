/*
 * Maps CloudDisk objects to rows of the CLOUD_DISK SQLite table through greenDAO's AbstractDao,
 * keyed by the String dirId. createTable and dropTable manage the schema, and bindValues copies an
 * entity into the parameters of insert and update statements. readKey and both readEntity forms
 * build a key or an entity back from a cursor row. All seventeen columns share one order: property
 * ordinal n is CREATE TABLE column n, bind parameter n + 1 and cursor index offset + n. A change
 * to one column must therefore be made in Properties, createTable, bindValues and both readEntity
 * methods alike.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_DISK".
*/
public class CloudDiskDao extends AbstractDao<CloudDisk, String> {

    /**
     * Same name that createTable and dropTable hard-code in their SQL.
     */
    public static final String TABLENAME = "CLOUD_DISK";

    /**
     * Properties of entity CloudDisk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key. Ordinals run from 0 to 16 without gaps, one per column, in the
         * same order as createTable.
         */
        public final static Property DirId = new Property(0, String.class, "dirId", true, "DIR_ID");
        public final static Property OrgId = new Property(1, Long.class, "orgId", false, "ORG_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ParentDirId = new Property(3, String.class, "parentDirId", false, "PARENT_DIR_ID");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property MimeType = new Property(5, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property FileSize = new Property(6, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileCreatedTime = new Property(7, Long.class, "fileCreatedTime", false, "FILE_CREATED_TIME");
        public final static Property FileUpdateTime = new Property(8, Long.class, "fileUpdateTime", false, "FILE_UPDATE_TIME");
        public final static Property Namespace = new Property(9, String.class, "namespace", false, "NAMESPACE");
        public final static Property FilePathSource = new Property(10, String.class, "filePathSource", false, "FILE_PATH_SOURCE");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property ObjectId = new Property(12, String.class, "objectId", false, "OBJECT_ID");
        public final static Property State = new Property(13, String.class, "state", false, "STATE");
        /**
         * These are the two Integer properties. Every numeric property, Long or Integer, maps to
         * an INTEGER column.
         */
        public final static Property DirTrash = new Property(14, Integer.class, "dirTrash", false, "DIR_TRASH");
        public final static Property UploadSteps = new Property(15, Integer.class, "uploadSteps", false, "UPLOAD_STEPS");
        public final static Property DownloadUrl = new Property(16, String.class, "downloadUrl", false, "DOWNLOAD_URL");
    };

    public CloudDiskDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes daoSession to the base class; the one-argument form passes only the config.
     */
    public CloudDiskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so running this against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DIR_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an insert with a null dirId. No
        // other column carries a constraint, so every other field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_DISK\" (" + //
                "\"DIR_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: dirId
                "\"ORG_ID\" INTEGER," + // 1: orgId
                "\"TYPE\" TEXT," + // 2: type
                "\"PARENT_DIR_ID\" TEXT," + // 3: parentDirId
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"MIME_TYPE\" TEXT," + // 5: mimeType
                "\"FILE_SIZE\" INTEGER," + // 6: fileSize
                "\"FILE_CREATED_TIME\" INTEGER," + // 7: fileCreatedTime
                "\"FILE_UPDATE_TIME\" INTEGER," + // 8: fileUpdateTime
                "\"NAMESPACE\" TEXT," + // 9: namespace
                "\"FILE_PATH_SOURCE\" TEXT," + // 10: filePathSource
                "\"PATH\" TEXT," + // 11: path
                "\"OBJECT_ID\" TEXT," + // 12: objectId
                "\"STATE\" TEXT," + // 13: state
                "\"DIR_TRASH\" INTEGER," + // 14: dirTrash
                "\"UPLOAD_STEPS\" INTEGER," + // 15: uploadSteps
                "\"DOWNLOAD_URL\" TEXT);"); // 16: downloadUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_DISK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CloudDisk entity) {
        // Clears old parameters because the statement can be reused across entities and null
        // fields are left unbound. For example, if one entity with a downloadUrl is bound and the
        // next has none, parameter 17 must read NULL rather than the earlier value.
        stmt.clearBindings();

        String dirId = entity.getDirId();
        if (dirId != null) {
            // Parameter 1 is column 0. Each bind index below is the ordinal plus one, up to 17 for
            // DOWNLOAD_URL.
            stmt.bindString(1, dirId);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            // Long values are unboxed for bindLong, which is why the null check must come first.
            stmt.bindLong(2, orgId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String parentDirId = entity.getParentDirId();
        if (parentDirId != null) {
            stmt.bindString(4, parentDirId);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(7, fileSize);
        }

        Long fileCreatedTime = entity.getFileCreatedTime();
        if (fileCreatedTime != null) {
            stmt.bindLong(8, fileCreatedTime);
        }

        Long fileUpdateTime = entity.getFileUpdateTime();
        if (fileUpdateTime != null) {
            stmt.bindLong(9, fileUpdateTime);
        }

        String namespace = entity.getNamespace();
        if (namespace != null) {
            stmt.bindString(10, namespace);
        }

        String filePathSource = entity.getFilePathSource();
        if (filePathSource != null) {
            stmt.bindString(11, filePathSource);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(13, objectId);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }

        Integer dirTrash = entity.getDirTrash();
        if (dirTrash != null) {
            // bindLong widens the Integer to a long; for example, dirTrash = 1 binds 1L into
            // parameter 15.
            stmt.bindLong(15, dirTrash);
        }

        Integer uploadSteps = entity.getUploadSteps();
        if (uploadSteps != null) {
            stmt.bindLong(16, uploadSteps);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            // The last parameter, 17, matches the last column, DOWNLOAD_URL at ordinal 16.
            stmt.bindString(17, downloadUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the String key is read at
        // offset + 0. A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CloudDisk readEntity(Cursor cursor, int offset) {
        // Arguments go to the seventeen-parameter constructor in column order. isNull is checked
        // before each getter, so a NULL column yields a null field rather than a value from
        // getLong, getInt or getString.
        CloudDisk entity = new CloudDisk( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dirId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentDirId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mimeType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // fileCreatedTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // fileUpdateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // namespace
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // filePathSource
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // path
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // objectId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // state
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // dirTrash
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // uploadSteps
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // downloadUrl
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CloudDisk entity, int offset) {
        // Refills every field of an existing instance, key included, from the same indices as the
        // constructor form; for example, DIR_TRASH comes from offset + 14.
        entity.setDirId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrgId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentDirId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMimeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFileCreatedTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setFileUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setNamespace(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFilePathSource(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setObjectId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // The Integer columns are read with getInt, matching the bindLong widening used on write.
        entity.setDirTrash(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUploadSteps(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDownloadUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CloudDisk entity, long rowId) {
        // dirId is supplied by the caller, so the SQLite rowId is not used and the key stays the
        // entity's own dirId.
        return entity.getDirId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(CloudDisk entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getDirId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type can be updated, as the other DAOs
        // in this package do.
        return true;
    }

}
