/*
 * Stores AnnouncementList objects in the nine-column ANNOUNCEMENT_LIST table and rebuilds them
 * from cursor rows, as the greenDAO AbstractDao base class expects. createTable and dropTable are
 * static schema helpers, while the base class calls bindValues, readKey and the two readEntity
 * overloads during inserts, updates and queries. The Properties ordinals, the CREATE TABLE column
 * list, the bind indices and the cursor offsets all follow one order: bind index equals ordinal
 * plus one, and cursor column equals offset plus ordinal. Adding or moving a field means changing
 * all four places together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ANNOUNCEMENT_LIST".
*/
public class AnnouncementListDao extends AbstractDao<AnnouncementList, Long> {

    public static final String TABLENAME = "ANNOUNCEMENT_LIST";

    /**
     * Properties of entity AnnouncementList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; readKey and readEntity depend on the key column
         * sitting at offset 0.
         */
        public final static Property AnnouncementId = new Property(0, Long.class, "announcementId", true, "ANNOUNCEMENT_ID");
        public final static Property OrgId = new Property(1, Long.class, "orgId", false, "ORG_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentIntro = new Property(4, String.class, "contentIntro", false, "CONTENT_INTRO");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property ReleaseTime = new Property(6, Long.class, "releaseTime", false, "RELEASE_TIME");
        /**
         * Declared as Boolean although the column type is INTEGER; the DAO converts between
         * true/false and 1/0.
         */
        public final static Property HasRead = new Property(7, Boolean.class, "hasRead", false, "HAS_READ");
        public final static Property AttachCount = new Property(8, Integer.class, "attachCount", false, "ATTACH_COUNT");
    };

    public AnnouncementListDao(DaoConfig config) {
        super(config);
    }

    public AnnouncementListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table exists; IF NOT
        // EXISTS makes repeat calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ANNOUNCEMENT_ID is an INTEGER PRIMARY KEY, so in SQLite it stands for the row id, and a
        // NULL inserted there is replaced by a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"ANNOUNCEMENT_LIST\" (" + //
                "\"ANNOUNCEMENT_ID\" INTEGER PRIMARY KEY," + // 0: announcementId
                "\"ORG_ID\" INTEGER," + // 1: orgId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"CONTENT_INTRO\" TEXT," + // 4: contentIntro
                "\"TYPE\" INTEGER," + // 5: type
                "\"RELEASE_TIME\" INTEGER," + // 6: releaseTime
                "\"HAS_READ\" INTEGER," + // 7: hasRead
                "\"ATTACH_COUNT\" INTEGER);"); // 8: attachCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANNOUNCEMENT_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AnnouncementList entity) {
        // Clearing first matters because each field that is null below is skipped; without this
        // call a statement bound before would keep the earlier value instead of getting NULL.
        stmt.clearBindings();

        Long announcementId = entity.getAnnouncementId();
        if (announcementId != null) {
            // Bind indices are 1-based, so the field with ordinal 0 goes to index 1 and each later
            // field to its ordinal plus one.
            stmt.bindLong(1, announcementId);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(2, orgId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String contentIntro = entity.getContentIntro();
        if (contentIntro != null) {
            stmt.bindString(5, contentIntro);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Long releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindLong(7, releaseTime);
        }

        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            // true is stored as 1 and false as 0; for example, hasRead true binds 1L to index 8.
            stmt.bindLong(8, hasRead ? 1L: 0L);
        }

        Integer attachCount = entity.getAttachCount();
        if (attachCount != null) {
            stmt.bindLong(9, attachCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the same code read an entity whose columns start partway through a wider
        // cursor row; for offset 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AnnouncementList readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes a null field rather
        // than whatever number getLong or getInt yields for NULL.
        AnnouncementList entity = new AnnouncementList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // announcementId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentIntro
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // releaseTime
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // hasRead
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // attachCount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnnouncementList entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructing
        // overload, so the caller's instance is updated rather than replaced.
        entity.setAnnouncementId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setReleaseTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // Any nonzero stored value reads back as true: 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setHasRead(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setAttachCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AnnouncementList entity, long rowId) {
        // Writes the SQLite row id into announcementId, so after insert the entity's key matches
        // its stored row; the same value is returned as the key.
        entity.setAnnouncementId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AnnouncementList entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAnnouncementId();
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
