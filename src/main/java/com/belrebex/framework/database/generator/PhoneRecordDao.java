/*
 * Maps PhoneRecord objects to and from the PHONE_RECORD SQLite table for greenDAO's AbstractDao,
 * using the text column MEET_ID as the key. The Properties ordinals, the column list in
 * createTable, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods share one order, meetId through members. Those four places must change together. Unlike
 * a numeric key, this key does not come from the database: updateKeyAfterInsert ignores the row id
 * and keeps the entity's own meetId. The static createTable and dropTable calls take the database
 * directly and need no DAO instance.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PHONE_RECORD".
*/
public class PhoneRecordDao extends AbstractDao<PhoneRecord, String> {

    public static final String TABLENAME = "PHONE_RECORD";

    /**
     * Properties of entity PhoneRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only MeetId is flagged as the primary key, and its column is MEET_ID, not _id.
         */
        public final static Property MeetId = new Property(0, String.class, "meetId", true, "MEET_ID");
        public final static Property SeqId = new Property(1, Long.class, "seqId", false, "SEQ_ID");
        public final static Property CreateId = new Property(2, String.class, "createId", false, "CREATE_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
        public final static Property Duration = new Property(5, Integer.class, "duration", false, "DURATION");
        public final static Property NumTag = new Property(6, String.class, "numTag", false, "NUM_TAG");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        public final static Property Topic = new Property(8, String.class, "topic", false, "TOPIC");
        public final static Property Department = new Property(9, String.class, "department", false, "DEPARTMENT");
        public final static Property Members = new Property(10, String.class, "members", false, "MEMBERS");
    };

    public PhoneRecordDao(DaoConfig config) {
        super(config);
    }

    public PhoneRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not a rowid alias, so SQLite keeps a separate hidden rowid and
        // never fills MEET_ID by itself. NOT NULL makes the insert of a record without a meetId
        // fail.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_RECORD\" (" + //
                "\"MEET_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: meetId
                "\"SEQ_ID\" INTEGER," + // 1: seqId
                "\"CREATE_ID\" TEXT," + // 2: createId
                "\"TYPE\" INTEGER," + // 3: type
                "\"TIME\" INTEGER," + // 4: time
                "\"DURATION\" INTEGER," + // 5: duration
                "\"NUM_TAG\" TEXT," + // 6: numTag
                "\"DATE\" TEXT," + // 7: date
                "\"TOPIC\" TEXT," + // 8: topic
                "\"DEPARTMENT\" TEXT," + // 9: department
                "\"MEMBERS\" TEXT);"); // 10: members
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PhoneRecord entity) {
        // Clearing first matters because a null field skips its bind. A reused statement would
        // otherwise carry the previous record's values, such as its topic, into this one.
        stmt.clearBindings();

        String meetId = entity.getMeetId();
        if (meetId != null) {
            // Leaving parameter 1 unbound writes NULL, which the NOT NULL key column rejects.
            stmt.bindString(1, meetId);
        }

        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(2, seqId);
        }

        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(3, createId);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer values such as type and duration widen to long here, because SQLite uses one
            // INTEGER storage class for both.
            stmt.bindLong(4, type);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }

        String numTag = entity.getNumTag();
        if (numTag != null) {
            stmt.bindString(7, numTag);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }

        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(9, topic);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(10, department);
        }

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(11, members);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a string from the first column of this record's block.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PhoneRecord readEntity(Cursor cursor, int offset) {
        // offset is where this record's columns begin; with offset 2, seqId comes from column 3
        // and members from column 12. The isNull checks keep NULL numbers as null instead of 0.
        PhoneRecord entity = new PhoneRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // meetId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // seqId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // numTag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // department
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // members
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhoneRecord entity, int offset) {
        // Fills an existing instance field by field, using the same positions and NULL handling as
        // the method above.
        entity.setMeetId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSeqId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreateId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setNumTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepartment(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMembers(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PhoneRecord entity, long rowId) {
        // rowId is SQLite's hidden rowid, not the key, so it is discarded and the caller-set
        // meetId is returned unchanged.
        return entity.getMeetId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(PhoneRecord entity) {
        // Returns null for a null entity or for one whose meetId is unset.
        if(entity != null) {
            return entity.getMeetId();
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
