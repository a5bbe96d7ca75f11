/*
 * Maps SingleMessage objects to the SINGLE_MESSAGE table through greenDAO's AbstractDao, keyed by
 * the Long mid. createTable and dropTable manage the schema. bindValues fills statement parameters
 * 1 to 14, and readKey and both readEntity methods read cursor columns offset to offset+13. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the constructor
 * argument order all describe the same layout and must change together. Because MID aliases
 * SQLite's row id, an insert with a null mid gets its key from SQLite through
 * updateKeyAfterInsert.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SINGLE_MESSAGE".
*/
public class SingleMessageDao extends AbstractDao<SingleMessage, Long> {

    public static final String TABLENAME = "SINGLE_MESSAGE";

    /**
     * Properties of entity SingleMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is the cursor column offset+n and the bind parameter n+1; for example Time is
         * ordinal 7, column offset+7 and parameter 8. Only Mid carries the primary key flag.
         */
        public final static Property Mid = new Property(0, Long.class, "mid", true, "MID");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(6, String.class, "extra", false, "EXTRA");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property SeqId = new Property(8, Long.class, "seqId", false, "SEQ_ID");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property IsRead = new Property(10, Boolean.class, "isRead", false, "IS_READ");
        public final static Property IsReadSuccess = new Property(11, Boolean.class, "isReadSuccess", false, "IS_READ_SUCCESS");
        public final static Property NeedBack = new Property(12, Boolean.class, "needBack", false, "NEED_BACK");
        public final static Property Unreadcount = new Property(13, Integer.class, "unreadcount", false, "UNREADCOUNT");
    };

    public SingleMessageDao(DaoConfig config) {
        super(config);
    }

    public SingleMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MID as INTEGER PRIMARY KEY aliases SQLite's row id, so an insert without a MID gets one
        // chosen by SQLite. No other column has a constraint, so every other field may be stored
        // as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_MESSAGE\" (" + //
                "\"MID\" INTEGER PRIMARY KEY," + // 0: mid
                "\"CID\" TEXT," + // 1: cid
                "\"UID\" TEXT," + // 2: uid
                "\"NAME\" TEXT," + // 3: name
                "\"TYPE\" INTEGER," + // 4: type
                "\"CONTENT\" TEXT," + // 5: content
                "\"EXTRA\" TEXT," + // 6: extra
                "\"TIME\" INTEGER," + // 7: time
                "\"SEQ_ID\" INTEGER," + // 8: seqId
                "\"STATUS\" INTEGER," + // 9: status
                "\"IS_READ\" INTEGER," + // 10: isRead
                "\"IS_READ_SUCCESS\" INTEGER," + // 11: isReadSuccess
                "\"NEED_BACK\" INTEGER," + // 12: needBack
                "\"UNREADCOUNT\" INTEGER);"); // 13: unreadcount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SingleMessage entity) {
        // The cached statement is reused across entities. Clearing it keeps the previous entity's
        // values out of slots this one leaves null, so those slots bind as SQL NULL.
        stmt.clearBindings();

        Long mid = entity.getMid();
        // A null mid leaves parameter 1 NULL, which on insert lets SQLite pick the next row id;
        // updateKeyAfterInsert then writes that id back.
        if (mid != null) {
            stmt.bindLong(1, mid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer fields are widened to long for bindLong; type 3 binds 3L.
            stmt.bindLong(5, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }

        Long time = entity.getTime();
        if (time != null) {
            // time and seqId are bound exactly as given; this layer applies no unit or range
            // conversion.
            stmt.bindLong(8, time);
        }

        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(9, seqId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // Booleans bind as 1L for true and 0L for false.
            stmt.bindLong(11, isRead ? 1L: 0L);
        }

        Boolean isReadSuccess = entity.getIsReadSuccess();
        if (isReadSuccess != null) {
            stmt.bindLong(12, isReadSuccess ? 1L: 0L);
        }

        Boolean needBack = entity.getNeedBack();
        if (needBack != null) {
            stmt.bindLong(13, needBack ? 1L: 0L);
        }

        Integer unreadcount = entity.getUnreadcount();
        if (unreadcount != null) {
            // Parameter 14 is the last one, matching the 14 columns that createTable declares.
            stmt.bindLong(14, unreadcount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset+0. A NULL yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SingleMessage readEntity(Cursor cursor, int offset) {
        // With offset 0, a row with MID 42, IS_READ 1 and UNREADCOUNT NULL becomes mid 42L, isRead
        // true and unreadcount null rather than 0.
        SingleMessage entity = new SingleMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extra
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // seqId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isRead
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isReadSuccess
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // needBack
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // unreadcount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SingleMessage entity, int offset) {
        // Same mapping as above, but it overwrites an existing object in place. Every field is
        // assigned, so a NULL column clears the field to null.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSeqId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsRead(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsReadSuccess(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setNeedBack(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setUnreadcount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SingleMessage entity, long rowId) {
        // Copies the row id SQLite assigned into mid. An insert that returns rowId 57 leaves
        // getMid() at 57 and returns 57 as the key. If mid was already set, the row id equals it
        // because MID aliases the row id.
        entity.setMid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SingleMessage entity) {
        // A null entity yields a null key instead of an exception; an entity not yet inserted also
        // yields null.
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh SingleMessage objects by their
        // key.
        return true;
    }

}
