/*
 * Maps BCradInfo objects to rows of the BCRAD_INFO SQLite table through greenDAO's AbstractDao,
 * keyed by the String uuId. createTable and dropTable manage the schema. bindValues turns an
 * entity into statement parameters for inserts and updates, and readKey and both readEntity forms
 * rebuild a key or an entity from a cursor row. The Properties ordinals, the bind indices (ordinal
 * plus one) and the cursor indices (offset plus ordinal) all follow the same column order. A
 * column that is added or moved must therefore be changed in each of these places together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BCRAD_INFO".
*/
public class BCradInfoDao extends AbstractDao<BCradInfo, String> {

    /**
     * Matches the name hard-coded in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "BCRAD_INFO";

    /**
     * Properties of entity BCradInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the fourth argument being true. Each ordinal is
         * also the column's position in the CREATE TABLE statement and in readEntity.
         */
        public final static Property UuId = new Property(0, String.class, "uuId", true, "UU_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Ecid = new Property(2, String.class, "ecid", false, "ECID");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property PicPath = new Property(4, String.class, "picPath", false, "PIC_PATH");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        /**
         * This is the only non-String property. SQLite has no boolean type, so HAS_READED is an
         * INTEGER column holding 1 or 0.
         */
        public final static Property HasReaded = new Property(8, Boolean.class, "hasReaded", false, "HAS_READED");
    };

    public BCradInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes daoSession to the base class; the one-argument form passes only the config.
     */
    public BCradInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a table that already exists does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UU_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an insert whose uuId is null
        // rather than giving the row an automatic key.
        db.execSQL("CREATE TABLE " + constraint + "\"BCRAD_INFO\" (" + //
                "\"UU_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: uuId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ECID\" TEXT," + // 2: ecid
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"PIC_PATH\" TEXT," + // 4: picPath
                "\"ADDRESS\" TEXT," + // 5: address
                "\"STATUS\" TEXT," + // 6: status
                "\"DATE\" TEXT," + // 7: date
                "\"HAS_READED\" INTEGER);"); // 8: hasReaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is absent; without it, SQLite raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCRAD_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BCradInfo entity) {
        // The same statement can be bound for several entities in turn, and null fields below are
        // skipped rather than bound. Clearing first makes every skipped parameter NULL instead of
        // a value left over from the previous entity.
        stmt.clearBindings();

        String uuId = entity.getUuId();
        if (uuId != null) {
            // SQLite parameters are 1-based, so parameter 1 is column 0, UU_ID. Each bind index in
            // this method is the property ordinal plus one.
            stmt.bindString(1, uuId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(3, ecid);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(5, picPath);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }

        Boolean hasReaded = entity.getHasReaded();
        if (hasReaded != null) {
            // True becomes 1 and false becomes 0. For example, hasReaded = false binds 0 into
            // parameter 9, while null leaves HAS_READED NULL.
            stmt.bindLong(9, hasReaded ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin, so the key sits at offset
        // + 0. A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BCradInfo readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter so that a NULL column becomes a null field. For
        // HAS_READED, any non-zero stored value reads as true: for example, 1 gives true and 0
        // gives false.
        BCradInfo entity = new BCradInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ecid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // hasReaded
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BCradInfo entity, int offset) {
        // Overwrites every field of an existing instance in place, key included, using the same
        // offset-plus-ordinal indices as the constructor form.
        entity.setUuId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEcid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHasReaded(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BCradInfo entity, long rowId) {
        // The key is the uuId the caller supplied, so the SQLite rowId is not used and the entity
        // is left unchanged.
        return entity.getUuId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(BCradInfo entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getUuId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type can be updated.
        return true;
    }

}
