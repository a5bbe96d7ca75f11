/*
 * Maps Vote objects to and from the SQLite table VOTE for greenDAO's AbstractDao. The ordinals in
 * Properties fix a column order that createTable, bindValues and readEntity all share. bindValues
 * uses positions starting at 1, and readEntity uses cursor offsets starting at 0. A column that is
 * added or moved must therefore change all of them together. The key is the text ID column that
 * the entity carries itself, so an insert never takes the SQLite row id as the key.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "VOTE".
*/
public class VoteDao extends AbstractDao<Vote, String> {

    public static final String TABLENAME = "VOTE";

    /**
     * Properties of entity Vote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true make ID the key that readKey and getKey return.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property Host = new Property(2, String.class, "host", false, "HOST");
        public final static Property HostName = new Property(3, String.class, "hostName", false, "HOST_NAME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        /**
         * Ordinals 5 and 6 are primitives, so their columns are NOT NULL and are always bound.
         */
        public final static Property MyStatus = new Property(5, int.class, "myStatus", false, "MY_STATUS");
        public final static Property HasRead = new Property(6, boolean.class, "hasRead", false, "HAS_READ");
    };

    public VoteDao(DaoConfig config) {
        super(config);
    }

    public VoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOTE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"HOST\" TEXT," + // 2: host
                "\"HOST_NAME\" TEXT," + // 3: hostName
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"MY_STATUS\" INTEGER NOT NULL," + // 5: myStatus
                "\"HAS_READ\" INTEGER NOT NULL);"); // 6: hasRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Vote entity) {
        // A null field is skipped rather than bound, and SQLite reads an unbound parameter as
        // NULL. Without clearing first, the value left by the previous entity would be written
        // instead. A null id therefore fails the NOT NULL primary key.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }

        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(4, hostName);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }

        // Positions are the ordinal plus one: myStatus, ordinal 5, binds to 6.
        stmt.bindLong(6, entity.getMyStatus());

        // The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getHasRead() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so the key sits at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Vote readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order the Vote constructor expects; a NULL text column
        // becomes null.
        Vote entity = new Vote( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hostName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.getInt(offset + 5), // myStatus
            cursor.getShort(offset + 6) != 0 // hasRead
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vote entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHostName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMyStatus(cursor.getInt(offset + 5));
        // getShort(...) != 0 reads 1 as true and 0 as false.
        entity.setHasRead(cursor.getShort(offset + 6) != 0);
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Vote entity, long rowId) {
        // The key is the text ID already on the entity, so rowId is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Vote entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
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
