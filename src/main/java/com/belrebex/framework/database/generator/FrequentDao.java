/*
 * Maps Frequent objects to and from the FREQUENT SQLite table for greenDAO's AbstractDao base
 * class, keyed by the String uid. The static createTable and dropTable manage the table itself.
 * The overrides are callbacks the base class uses: bindValues writes an entity's fields into a
 * prepared statement, readKey and both readEntity methods turn a cursor row back into a key or an
 * entity, and getKey and updateKeyAfterInsert give the base class each entity's key. All of them
 * share one column order across the Properties ordinals, the CREATE TABLE columns, the cursor
 * offsets and the bind indices (shifted up by one), and these must stay in step.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FREQUENT".
*/
public class FrequentDao extends AbstractDao<Frequent, String> {

    public static final String TABLENAME = "FREQUENT";

    /**
     * Properties of entity Frequent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark UID as the primary key. The last argument is the column
         * name used in SQL, which can differ from the Java field name in the third argument.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Modifytime = new Property(4, Long.class, "modifytime", false, "MODIFYTIME");
    };

    public FrequentDao(DaoConfig config) {
        super(config);
    }

    public FrequentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREQUENT\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"TITLE\" TEXT," + // 2: title
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"MODIFYTIME\" INTEGER);"); // 4: modifytime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there succeeds silently. With false,
        // SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREQUENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Frequent entity) {
        // The same statement is reused for many entities. Clearing it first makes any field
        // skipped below for being null bind as NULL, rather than keep the previous entity's value.
        stmt.clearBindings();

        String uid = entity.getUid();
        if (uid != null) {
            // Bind indices are 1-based, one above the Property ordinal: uid is ordinal 0 and
            // parameter 1, and modifytime is ordinal 4 and parameter 5.
            stmt.bindString(1, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        Long modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.bindLong(5, modifytime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the row. With offset 0 the key
        // is read from column 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Frequent readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3 uid comes from column 3
        // and modifytime from column 7. NULL columns become null fields rather than empty strings
        // or 0.
        Frequent entity = new Frequent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // modifytime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Frequent entity, int offset) {
        // Overwrites every field of an existing entity from the row, including uid, so a NULL
        // column clears the matching field instead of keeping its old value.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModifytime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Frequent entity, long rowId) {
        // The key is the entity's own uid, so the SQLite row ID is ignored and the entity is left
        // unchanged.
        return entity.getUid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Frequent entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // A constant true. The base class reads it to decide whether it may write into Frequent
        // instances.
        return true;
    }

}
