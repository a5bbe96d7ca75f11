/*
 * Maps ContactMatched objects to rows of the CONTACT_MATCHED table for greenDAO's AbstractDao,
 * keyed by the mobile string. The static createTable and dropTable hold the DDL that DaoMaster
 * runs. bindValues fills statement parameters 1 to 6 in column order, and both readEntity variants
 * read cursor columns offset to offset+5 in that same order. The Properties ordinals, the DDL
 * column order, the bind indices and the cursor offsets must therefore all change together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_MATCHED".
*/
public class ContactMatchedDao extends AbstractDao<ContactMatched, String> {

    public static final String TABLENAME = "CONTACT_MATCHED";

    /**
     * Properties of entity ContactMatched.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position that the cursor reads use, and the true flag marks
         * the primary key, matching TEXT PRIMARY KEY in createTable.
         */
        public final static Property Mobile = new Property(0, String.class, "mobile", true, "MOBILE");
        public final static Property Md5Mobile = new Property(1, String.class, "md5Mobile", false, "MD5_MOBILE");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    };

    public ContactMatchedDao(DaoConfig config) {
        super(config);
    }

    public ContactMatchedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_MATCHED\" (" + //
                "\"MOBILE\" TEXT PRIMARY KEY NOT NULL," + // 0: mobile
                "\"MD5_MOBILE\" TEXT," + // 1: md5Mobile
                "\"UID\" TEXT," + // 2: uid
                "\"NAME\" TEXT," + // 3: name
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"TYPE\" INTEGER NOT NULL);"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_MATCHED\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContactMatched entity) {
        // A null field below is simply left unbound, so without this clear it would keep whatever
        // value was bound last instead of being stored as NULL.
        stmt.clearBindings();

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(1, mobile);
        }

        String md5Mobile = entity.getMd5Mobile();
        if (md5Mobile != null) {
            stmt.bindString(2, md5Mobile);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }

        // type is a primitive int, so it is always bound, widened to long, into the NOT NULL TYPE
        // column.
        stmt.bindLong(6, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so offset 0 reads column 0. A NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ContactMatched readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+5. For example, with offset 2 it
        // reads mobile from column 2 and type from column 7.
        ContactMatched entity = new ContactMatched( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mobile
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // md5Mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactMatched entity, int offset) {
        // Overwrites every field of an existing entity in place from the same six columns instead
        // of allocating a new object.
        entity.setMobile(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMd5Mobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ContactMatched entity, long rowId) {
        // The key is the mobile string that the caller supplied, so the SQLite rowId is ignored.
        return entity.getMobile();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ContactMatched entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getMobile();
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
