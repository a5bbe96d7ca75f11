/*
 * Maps Schedule entities to the SCHEDULE SQLite table through greenDAO's AbstractDao, keyed by a
 * Long in the SID column. Properties gives 15 columns at ordinals 0 to 14. createTable declares
 * them in that order, bindValues uses indexes 1 to 15, and both readEntity methods read offset
 * plus 0 to 14, so all four must change together. An insert runs bindValues and then
 * updateKeyAfterInsert, which copies the new rowid into sid. Reads use readKey and readEntity on a
 * cursor.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE".
*/
public class ScheduleDao extends AbstractDao<Schedule, Long> {

    public static final String TABLENAME = "SCHEDULE";

    /**
     * Properties of entity Schedule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * SID is the key column: ordinal 0, cursor offset 0, bind index 1.
         */
        public final static Property Sid = new Property(0, Long.class, "sid", true, "SID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property HostName = new Property(4, String.class, "hostName", false, "HOST_NAME");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ScheduleTime = new Property(6, Long.class, "scheduleTime", false, "SCHEDULE_TIME");
        public final static Property AlertTime = new Property(7, Integer.class, "alertTime", false, "ALERT_TIME");
        public final static Property AlertType = new Property(8, Integer.class, "alertType", false, "ALERT_TYPE");
        public final static Property Priority = new Property(9, Integer.class, "priority", false, "PRIORITY");
        public final static Property AttachmentDigest = new Property(10, String.class, "attachmentDigest", false, "ATTACHMENT_DIGEST");
        public final static Property MediaLocalPath = new Property(11, String.class, "mediaLocalPath", false, "MEDIA_LOCAL_PATH");
        public final static Property MailInfo = new Property(12, String.class, "mailInfo", false, "MAIL_INFO");
        public final static Property MediaNetUrl = new Property(13, String.class, "mediaNetUrl", false, "MEDIA_NET_URL");
        public final static Property MediaLength = new Property(14, Integer.class, "mediaLength", false, "MEDIA_LENGTH");
    };

    public ScheduleDao(DaoConfig config) {
        super(config);
    }

    /**
     * The second form also hands the session to the superclass; the first leaves it out.
     */
    public ScheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when it already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid and a null sid
        // usually gets one more than the current largest. Unlike ROLODEX_INFO, an id freed by
        // deleting the highest row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE\" (" + //
                "\"SID\" INTEGER PRIMARY KEY," + // 0: sid
                "\"UID\" INTEGER," + // 1: uid
                "\"TYPE\" INTEGER," + // 2: type
                "\"CONTENT\" TEXT," + // 3: content
                "\"HOST_NAME\" TEXT," + // 4: hostName
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"SCHEDULE_TIME\" INTEGER," + // 6: scheduleTime
                "\"ALERT_TIME\" INTEGER," + // 7: alertTime
                "\"ALERT_TYPE\" INTEGER," + // 8: alertType
                "\"PRIORITY\" INTEGER," + // 9: priority
                "\"ATTACHMENT_DIGEST\" TEXT," + // 10: attachmentDigest
                "\"MEDIA_LOCAL_PATH\" TEXT," + // 11: mediaLocalPath
                "\"MAIL_INFO\" TEXT," + // 12: mailInfo
                "\"MEDIA_NET_URL\" TEXT," + // 13: mediaNetUrl
                "\"MEDIA_LENGTH\" INTEGER);"); // 14: mediaLength
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Schedule entity) {
        // Clears bindings left from the last use of the reused statement, so each null field
        // skipped below is inserted as SQL NULL.
        stmt.clearBindings();

        Long sid = entity.getSid();
        // A null sid leaves parameter 1 NULL, letting SQLite choose the rowid.
        if (sid != null) {
            stmt.bindLong(1, sid);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer fields such as type are widened to long for binding and narrowed back with
            // getInt in readEntity.
            stmt.bindLong(3, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String hostName = entity.getHostName();
        if (hostName != null) {
            stmt.bindString(5, hostName);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }

        Long scheduleTime = entity.getScheduleTime();
        if (scheduleTime != null) {
            // scheduleTime is stored as a 64-bit integer and read back with getLong, so the full
            // Long range is kept.
            stmt.bindLong(7, scheduleTime);
        }

        Integer alertTime = entity.getAlertTime();
        if (alertTime != null) {
            stmt.bindLong(8, alertTime);
        }

        Integer alertType = entity.getAlertType();
        if (alertType != null) {
            stmt.bindLong(9, alertType);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(10, priority);
        }

        String attachmentDigest = entity.getAttachmentDigest();
        if (attachmentDigest != null) {
            stmt.bindString(11, attachmentDigest);
        }

        String mediaLocalPath = entity.getMediaLocalPath();
        if (mediaLocalPath != null) {
            stmt.bindString(12, mediaLocalPath);
        }

        String mailInfo = entity.getMailInfo();
        if (mailInfo != null) {
            stmt.bindString(13, mailInfo);
        }

        String mediaNetUrl = entity.getMediaNetUrl();
        if (mediaNetUrl != null) {
            stmt.bindString(14, mediaNetUrl);
        }

        Integer mediaLength = entity.getMediaLength();
        if (mediaLength != null) {
            stmt.bindLong(15, mediaLength);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block at offset, so the cursor must put SID
        // there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Schedule readEntity(Cursor cursor, int offset) {
        // isNull is checked before each typed getter so an SQL NULL becomes a null field rather
        // than the getter's value for NULL.
        Schedule entity = new Schedule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hostName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // scheduleTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // alertTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // alertType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // priority
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // attachmentDigest
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mediaLocalPath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mailInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mediaNetUrl
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // mediaLength
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Schedule entity, int offset) {
        // Overwrites every field of the passed entity, key included; NULL columns clear fields
        // rather than keeping their old values.
        entity.setSid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHostName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScheduleTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAlertTime(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAlertType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPriority(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAttachmentDigest(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMediaLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMailInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMediaNetUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMediaLength(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Schedule entity, long rowId) {
        // SID aliases the rowid, so the insert's rowId is the key; storing it in the entity lets
        // later updates and deletes locate this row.
        entity.setSid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Schedule entity) {
        // Returns null for a null entity, and also for a schedule whose sid was never set.
        if(entity != null) {
            return entity.getSid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true permits in-place refresh through the three-argument readEntity.
        return true;
    }

}
