/*
 * Stores AppCenter objects in the thirteen-column APP_CENTER table and rebuilds them from cursor
 * rows for the greenDAO AbstractDao base class, keyed by the String appId. createTable and
 * dropTable are static schema helpers; the base class calls bindValues when writing and readKey or
 * readEntity when reading. The Properties ordinals, the CREATE TABLE column list, the 1-based bind
 * indices and the 0-based cursor offsets all share one column order. Because the key is text,
 * SQLite never supplies it, so updateKeyAfterInsert keeps whatever appId the caller set.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "APP_CENTER".
*/
public class AppCenterDao extends AbstractDao<AppCenter, String> {

    public static final String TABLENAME = "APP_CENTER";

    /**
     * Properties of entity AppCenter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a String with ordinal 0, so readKey reads it with getString from the first
         * column of the entity's span.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property AppCode = new Property(1, String.class, "appCode", false, "APP_CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        /**
         * Ordinal 4 maps desc to the quoted DESC column, matching bind index 5 and cursor offset
         * 4.
         */
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Sequence = new Property(6, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property PackageName = new Property(7, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Ecid = new Property(8, String.class, "ecid", false, "ECID");
        public final static Property BackgroundColor = new Property(9, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property Target = new Property(10, String.class, "target", false, "TARGET");
        public final static Property DownloadUrl = new Property(11, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        /**
         * Last ordinal, 12; a new field would take ordinal 13, bind index 14 and cursor offset 13.
         */
        public final static Property AppSrc = new Property(12, Integer.class, "appSrc", false, "APP_SRC");
    };

    public AppCenterDao(DaoConfig config) {
        super(config);
    }

    public AppCenterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which leaves an existing table
        // untouched; false makes the statement fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // APP_ID is TEXT PRIMARY KEY NOT NULL, so unlike an INTEGER PRIMARY KEY it is not a row id
        // alias, and SQLite never fills it; a NULL there fails the insert.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CENTER\" (" + //
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: appId
                "\"APP_CODE\" TEXT," + // 1: appCode
                "\"NAME\" TEXT," + // 2: name
                "\"ICON\" TEXT," + // 3: icon
                "\"DESC\" TEXT," + // 4: desc
                "\"TYPE\" INTEGER," + // 5: type
                "\"SEQUENCE\" INTEGER," + // 6: sequence
                "\"PACKAGE_NAME\" TEXT," + // 7: packageName
                "\"ECID\" TEXT," + // 8: ecid
                "\"BACKGROUND_COLOR\" TEXT," + // 9: backgroundColor
                "\"TARGET\" TEXT," + // 10: target
                "\"DOWNLOAD_URL\" TEXT," + // 11: downloadUrl
                "\"APP_SRC\" INTEGER);"); // 12: appSrc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error; without it execSQL
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CENTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppCenter entity) {
        // Resets every parameter to NULL first, so fields skipped below because they are null are
        // stored as NULL rather than keeping a value bound earlier on this statement.
        stmt.clearBindings();

        String appId = entity.getAppId();
        if (appId != null) {
            // When appId is null, index 1 stays NULL and the NOT NULL primary key makes the write
            // fail.
            stmt.bindString(1, appId);
        }

        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(2, appCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer values go through bindLong, widened to long, and SQLite stores them in the
            // INTEGER column.
            stmt.bindLong(6, type);
        }

        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(7, sequence);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(8, packageName);
        }

        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(9, ecid);
        }

        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(10, backgroundColor);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(11, target);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(12, downloadUrl);
        }

        Integer appSrc = entity.getAppSrc();
        if (appSrc != null) {
            // Index 13 is ordinal 12 plus one, the last of the thirteen parameters.
            stmt.bindLong(13, appSrc);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // For a cursor whose entity columns start at offset 5, the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AppCenter readEntity(Cursor cursor, int offset) {
        // Each value is read only when its column is not NULL, so missing text and missing numbers
        // both come back as null rather than as a value.
        AppCenter entity = new AppCenter( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sequence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // packageName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ecid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backgroundColor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // target
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // downloadUrl
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // appSrc
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppCenter entity, int offset) {
        // Overwrites all thirteen fields of the given instance, including the key, from the same
        // columns, so the object ends up matching the row.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSequence(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPackageName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEcid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackgroundColor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTarget(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAppSrc(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AppCenter entity, long rowId) {
        // The row id is ignored: the caller sets a text primary key before insert, so the key to
        // report is the appId already in the entity.
        return entity.getAppId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(AppCenter entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
