/*
 * Reads and writes FriendEntity rows in FRIEND_ENTITY on behalf of greenDAO's AbstractDao, using
 * the String uid as the key. createTable and dropTable issue DDL directly on a given
 * SQLiteDatabase, and the overrides are what the base class calls when it inserts, updates and
 * loads. Each of the seven columns has one fixed position shared by Properties, the CREATE TABLE
 * list and the cursor offsets, and the statement parameters use that position plus one. Adding or
 * moving a column therefore means changing all of them together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FRIEND_ENTITY".
*/
public class FriendEntityDao extends AbstractDao<FriendEntity, String> {

    /**
     * Unquoted table name; the SQL in this class writes it in double quotes.
     */
    public static final String TABLENAME = "FRIEND_ENTITY";

    /**
     * Properties of entity FriendEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which readEntity also uses as the cursor
         * offset. Uid is flagged true as the primary key.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
        /**
         * The Java name shortPinyin maps to the column SHORT_PINYIN, so raw SQL must use the
         * column name given here, not the field name.
         */
        public final static Property ShortPinyin = new Property(4, String.class, "shortPinyin", false, "SHORT_PINYIN");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property ModifyTime = new Property(6, Long.class, "modifyTime", false, "MODIFY_TIME");
    };

    public FriendEntityDao(DaoConfig config) {
        super(config);
    }

    public FriendEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint makes creation fail on a database that already holds FRIEND_ENTITY.
        // IF NOT EXISTS makes a repeat call harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is a TEXT primary key, so unlike an INTEGER PRIMARY KEY column SQLite never fills it
        // in itself; uid must be set before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_ENTITY\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"PINYIN\" TEXT," + // 3: pinyin
                "\"SHORT_PINYIN\" TEXT," + // 4: shortPinyin
                "\"REMARK\" TEXT," + // 5: remark
                "\"MODIFY_TIME\" INTEGER);"); // 6: modifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS turns a drop of a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendEntity entity) {
        // Reused statement: clearing resets every parameter to NULL, so a null field skipped below
        // does not inherit the previous entity's value.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }

        String shortPinyin = entity.getShortPinyin();
        if (shortPinyin != null) {
            // shortPinyin is ordinal 4 and parameter 5; in this method each parameter index is
            // exactly one above the ordinal.
            stmt.bindString(5, shortPinyin);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }

        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            // modifyTime is the last parameter, 7. A null value leaves it NULL in the row.
            stmt.bindLong(7, modifyTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FriendEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 2 uid comes from column 2 and
        // modifyTime from column 8. Each NULL becomes a null field.
        FriendEntity entity = new FriendEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pinyin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shortPinyin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // modifyTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendEntity entity, int offset) {
        // Refills all seven fields of an existing entity, uid included, so NULL columns clear
        // fields rather than keep old values.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShortPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModifyTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FriendEntity entity, long rowId) {
        // The key is the uid already in the entity; the SQLite row ID is not used and the entity
        // is not modified.
        return entity.getUid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(FriendEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Constant true, telling the base class it may write into FriendEntity instances.
        return true;
    }

}
