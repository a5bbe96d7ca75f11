/*
 * Maps Note objects to and from the NOTE SQLite table for greenDAO's AbstractDao, which calls
 * these methods to bind, read and key entities. Nineteen columns share one order across the
 * Properties ordinals, the CREATE TABLE list, the bindValues parameter indexes and the cursor
 * offsets in both readEntity overloads, and all four must change together. The key, taskId, sits
 * in an INTEGER PRIMARY KEY column, so it is also the SQLite row id and is written back into the
 * entity after each insert. Booleans travel as 1 or 0, and every null field as SQL NULL.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTE".
*/
public class NoteDao extends AbstractDao<Note, Long> {

    public static final String TABLENAME = "NOTE";

    /**
     * Properties of entity Note.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * TaskId is the only property flagged as primary key. The last argument of each Property
         * is the SQL column name, which must match the CREATE TABLE statement exactly.
         */
        public final static Property TaskId = new Property(0, Long.class, "taskId", true, "TASK_ID");
        public final static Property RefId = new Property(1, Long.class, "refId", false, "REF_ID");
        public final static Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property PublisherName = new Property(3, String.class, "publisherName", false, "PUBLISHER_NAME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property ReleaseTime = new Property(5, Long.class, "releaseTime", false, "RELEASE_TIME");
        public final static Property ScheduleTime = new Property(6, Long.class, "scheduleTime", false, "SCHEDULE_TIME");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        /**
         * MyStatus is declared with String.class to match its TEXT column, while Type and
         * AlertType use Integer.class for INTEGER columns.
         */
        public final static Property MyStatus = new Property(8, String.class, "myStatus", false, "MY_STATUS");
        public final static Property AttenderCounts = new Property(9, Integer.class, "attenderCounts", false, "ATTENDER_COUNTS");
        public final static Property ReplayCount = new Property(10, Integer.class, "replayCount", false, "REPLAY_COUNT");
        public final static Property UnReadCount = new Property(11, Integer.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property HasNewReplay = new Property(12, Boolean.class, "hasNewReplay", false, "HAS_NEW_REPLAY");
        public final static Property HasRecord = new Property(13, Boolean.class, "hasRecord", false, "HAS_RECORD");
        public final static Property RecordUrl = new Property(14, String.class, "recordUrl", false, "RECORD_URL");
        public final static Property RecordNetUrl = new Property(15, String.class, "recordNetUrl", false, "RECORD_NET_URL");
        public final static Property RecordLength = new Property(16, Integer.class, "recordLength", false, "RECORD_LENGTH");
        public final static Property AlertType = new Property(17, Integer.class, "alertType", false, "ALERT_TYPE");
        public final static Property LatestReply = new Property(18, String.class, "latestReply", false, "LATEST_REPLY");
    };

    public NoteDao(DaoConfig config) {
        super(config);
    }

    public NoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without ifNotExists, calling this when NOTE already exists makes execSQL throw an
        // SQLException rather than leave the table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TASK_ID is INTEGER PRIMARY KEY without AUTOINCREMENT. When no key is bound, SQLite uses
        // one more than the largest existing key, so a deleted highest key can be handed out
        // again. Only the table is created; no index is added.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE\" (" + //
                "\"TASK_ID\" INTEGER PRIMARY KEY," + // 0: taskId
                "\"REF_ID\" INTEGER," + // 1: refId
                "\"UID\" INTEGER," + // 2: uid
                "\"PUBLISHER_NAME\" TEXT," + // 3: publisherName
                "\"CONTENT\" TEXT," + // 4: content
                "\"RELEASE_TIME\" INTEGER," + // 5: releaseTime
                "\"SCHEDULE_TIME\" INTEGER," + // 6: scheduleTime
                "\"TYPE\" INTEGER," + // 7: type
                "\"MY_STATUS\" TEXT," + // 8: myStatus
                "\"ATTENDER_COUNTS\" INTEGER," + // 9: attenderCounts
                "\"REPLAY_COUNT\" INTEGER," + // 10: replayCount
                "\"UN_READ_COUNT\" INTEGER," + // 11: unReadCount
                "\"HAS_NEW_REPLAY\" INTEGER," + // 12: hasNewReplay
                "\"HAS_RECORD\" INTEGER," + // 13: hasRecord
                "\"RECORD_URL\" TEXT," + // 14: recordUrl
                "\"RECORD_NET_URL\" TEXT," + // 15: recordNetUrl
                "\"RECORD_LENGTH\" INTEGER," + // 16: recordLength
                "\"ALERT_TYPE\" INTEGER," + // 17: alertType
                "\"LATEST_REPLY\" TEXT);"); // 18: latestReply
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes all stored notes; with ifExists false it throws when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Note entity) {
        // Every parameter starts as NULL after this call, so fields skipped by the null checks
        // below are stored as NULL. Nothing from an earlier entity bound to a reused statement
        // survives.
        stmt.clearBindings();

        // Index is ordinal plus one: taskId, at ordinal 0, binds to parameter 1. A null taskId
        // leaves the key unbound, so SQLite assigns it.
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }

        Long refId = entity.getRefId();
        if (refId != null) {
            stmt.bindLong(2, refId);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }

        String publisherName = entity.getPublisherName();
        if (publisherName != null) {
            stmt.bindString(4, publisherName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        Long releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindLong(6, releaseTime);
        }

        Long scheduleTime = entity.getScheduleTime();
        if (scheduleTime != null) {
            stmt.bindLong(7, scheduleTime);
        }

        // Integer fields such as type bind through bindLong by widening, and are read back with
        // getInt.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        String myStatus = entity.getMyStatus();
        if (myStatus != null) {
            stmt.bindString(9, myStatus);
        }

        Integer attenderCounts = entity.getAttenderCounts();
        if (attenderCounts != null) {
            stmt.bindLong(10, attenderCounts);
        }

        Integer replayCount = entity.getReplayCount();
        if (replayCount != null) {
            stmt.bindLong(11, replayCount);
        }

        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(12, unReadCount);
        }

        // For example, hasNewReplay true binds 1 to parameter 13 and false binds 0; readEntity
        // maps 1 back to true and 0 to false.
        Boolean hasNewReplay = entity.getHasNewReplay();
        if (hasNewReplay != null) {
            stmt.bindLong(13, hasNewReplay ? 1L: 0L);
        }

        Boolean hasRecord = entity.getHasRecord();
        if (hasRecord != null) {
            stmt.bindLong(14, hasRecord ? 1L: 0L);
        }

        String recordUrl = entity.getRecordUrl();
        if (recordUrl != null) {
            stmt.bindString(15, recordUrl);
        }

        String recordNetUrl = entity.getRecordNetUrl();
        if (recordNetUrl != null) {
            stmt.bindString(16, recordNetUrl);
        }

        Integer recordLength = entity.getRecordLength();
        if (recordLength != null) {
            stmt.bindLong(17, recordLength);
        }

        Integer alertType = entity.getAlertType();
        if (alertType != null) {
            stmt.bindLong(18, alertType);
        }

        // latestReply is the last column, ordinal 18, so it binds to parameter 19, the highest
        // index used.
        String latestReply = entity.getLatestReply();
        if (latestReply != null) {
            stmt.bindString(19, latestReply);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read from the cursor at offset. It
        // returns null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Note readEntity(Cursor cursor, int offset) {
        // Builds a new Note from columns offset through offset plus 18 in constructor order. For
        // instance, with offset 0, content comes from column 4, myStatus from column 8 and
        // latestReply from column 18. Each NULL column gives a null field, and getShort != 0 turns
        // flag columns into Booleans.
        Note entity = new Note( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // refId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // publisherName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // releaseTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // scheduleTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // myStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // attenderCounts
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // replayCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // unReadCount
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // hasNewReplay
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // hasRecord
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // recordUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recordNetUrl
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // recordLength
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // alertType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // latestReply
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Note entity, int offset) {
        // Overwrites every field of the given instance, taskId included, using the same offsets as
        // the constructor-based overload. Fields whose columns are NULL are set to null rather
        // than kept.
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRefId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPublisherName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReleaseTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setScheduleTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMyStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAttenderCounts(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReplayCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setUnReadCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setHasNewReplay(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setHasRecord(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setRecordUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecordNetUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRecordLength(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAlertType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setLatestReply(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Note entity, long rowId) {
        // The row id returned by the insert equals TASK_ID because that column is INTEGER PRIMARY
        // KEY, so storing it here gives the entity its key. For example, inserting a Note with a
        // null taskId into a table whose largest key is 41 normally yields 42.
        entity.setTaskId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Note entity) {
        // Returns null for a null entity, and also for a Note whose taskId was never set and which
        // has not been inserted.
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Reports that Note instances may be changed after creation, which the setter-based
        // readEntity relies on.
        return true;
    }

}
