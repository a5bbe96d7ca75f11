/*
 * Maps RecentMailContact entities to the RECENT_MAIL_CONTACT SQLite table through greenDAO's
 * AbstractDao. The key is the address string, not a numeric row id. Properties fixes the column
 * order, and four places follow it: createTable, the 1-based parameter indexes in bindValues, and
 * the cursor offsets in both readEntity methods. A column added or moved must change all four
 * together. On insert the framework binds the entity through bindValues and then takes the key
 * straight from the entity. On reads it uses readKey and readEntity on a cursor.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RECENT_MAIL_CONTACT".
*/
public class RecentMailContactDao extends AbstractDao<RecentMailContact, String> {

    public static final String TABLENAME = "RECENT_MAIL_CONTACT";

    /**
     * Properties of entity RecentMailContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset read by readKey and readEntity, and ordinal plus one is
         * the bind index; the true flag marks this as the primary key.
         */
        public final static Property Address = new Property(0, String.class, "address", true, "ADDRESS");
        public final static Property Personal = new Property(1, String.class, "personal", false, "PERSONAL");
        public final static Property Modifytime = new Property(2, Long.class, "modifytime", false, "MODIFYTIME");
    };

    public RecentMailContactDao(DaoConfig config) {
        super(config);
    }

    /**
     * The second form also hands the session to the superclass; the first leaves it out.
     */
    public RecentMailContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement fails when the table already exists; with true it
        // does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ADDRESS is a TEXT primary key declared NOT NULL, so there is one row per address string
        // and a second insert with the same address conflicts with the first.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_MAIL_CONTACT\" (" + //
                "\"ADDRESS\" TEXT PRIMARY KEY NOT NULL," + // 0: address
                "\"PERSONAL\" TEXT," + // 1: personal
                "\"MODIFYTIME\" INTEGER);"); // 2: modifytime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_MAIL_CONTACT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecentMailContact entity) {
        // A reused statement keeps earlier bindings, so they are cleared first; any field left
        // unbound below then goes in as SQL NULL instead of a previous entity's value.
        stmt.clearBindings();

        String address = entity.getAddress();
        // A null address leaves parameter 1 NULL, which the NOT NULL primary key rejects, so that
        // insert fails.
        if (address != null) {
            stmt.bindString(1, address);
        }

        String personal = entity.getPersonal();
        if (personal != null) {
            stmt.bindString(2, personal);
        }

        Long modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.bindLong(3, modifytime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RecentMailContact readEntity(Cursor cursor, int offset) {
        RecentMailContact entity = new RecentMailContact( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // personal
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // modifytime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecentMailContact entity, int offset) {
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPersonal(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModifytime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RecentMailContact entity, long rowId) {
        // The key is the address, not SQLite's rowid, so the rowId from the insert is ignored and
        // the entity is left unchanged.
        return entity.getAddress();
    }

    /** @inheritdoc */
    @Override
    public String getKey(RecentMailContact entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getAddress();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the framework refresh an existing entity in place through the
        // three-argument readEntity.
        return true;
    }

}
