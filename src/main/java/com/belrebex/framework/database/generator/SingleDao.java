/*
 * Maps Single objects to the SINGLE table through greenDAO's AbstractDao, keyed by the string cid.
 * createTable and dropTable manage the schema. The base class calls bindValues to fill its cached
 * insert and update statements, and readKey and readEntity to turn cursor rows back into objects.
 * All of these share one column layout: property ordinal n is cursor column offset+n and statement
 * parameter n+1. The Properties list, the CREATE TABLE column order, the bind indexes and the
 * constructor argument order must therefore change together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SINGLE".
*/
public class SingleDao extends AbstractDao<Single, String> {

    public static final String TABLENAME = "SINGLE";

    /**
     * Properties of entity Single.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property IsTop = new Property(1, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsNotification = new Property(2, Boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property ChatBackgroud = new Property(3, String.class, "chatBackgroud", false, "CHAT_BACKGROUD");
    };

    public SingleDao(DaoConfig config) {
        super(config);
    }

    public SingleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE\" (" + //
                "\"CID\" TEXT PRIMARY KEY NOT NULL," + // 0: cid
                "\"IS_TOP\" INTEGER," + // 1: isTop
                "\"IS_NOTIFICATION\" INTEGER," + // 2: isNotification
                "\"CHAT_BACKGROUD\" TEXT);"); // 3: chatBackgroud
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Single entity) {
        // The compiled statement is reused from one entity to the next. Clearing it first stops a
        // value left by the previous entity from staying in a slot this entity leaves null; a
        // skipped slot then binds as SQL NULL.
        stmt.clearBindings();

        String cid = entity.getCid();
        // A null cid leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (cid != null) {
            stmt.bindString(1, cid);
        }

        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            // Booleans become 1 or 0, so isTop true binds 1L.
            stmt.bindLong(2, isTop ? 1L: 0L);
        }

        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            stmt.bindLong(3, isNotification ? 1L: 0L);
        }

        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(4, chatBackgroud);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, so the base class can learn a row's key without
        // building the whole object.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Single readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start past other columns in a joined cursor; with
        // offset 2, cid comes from column 2 and chatBackgroud from column 5. Any nonzero integer
        // reads back as true.
        Single entity = new Single( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isTop
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isNotification
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // chatBackgroud
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Single entity, int offset) {
        // Same mapping as above, but it overwrites an existing object in place; a field whose
        // column is NULL is set to null rather than left as it was.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsTop(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsNotification(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setChatBackgroud(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Single entity, long rowId) {
        // The key is a text column, not SQLite's row id, so rowId is ignored and the cid the
        // caller already set is returned.
        return entity.getCid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Single entity) {
        if(entity != null) {
            return entity.getCid();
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
