/*
 * Translates between Conversation objects and rows of the CONVERSATION table for greenDAO's
 * AbstractDao, keyed by the cid string. createTable and dropTable hold the DDL that DaoMaster
 * runs. bindValues writes statement parameters 1 to 16, and the two readEntity methods read cursor
 * columns offset to offset+15, all in Properties ordinal order. Every non-key column is nullable:
 * a null field is left unbound and stored as NULL, and a NULL column reads back as null. Booleans
 * are stored as INTEGER 1 or 0. Adding or reordering a column means changing Properties, the DDL,
 * the bind indices and both readers together.
 */
package com.belrebex.framework.database.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
*/
public class ConversationDao extends AbstractDao<Conversation, String> {

    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset that readEntity uses and is one less than the
         * bind index in bindValues; for example, IsTop has ordinal 7 and bind index 8.
         */
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ConversationType = new Property(2, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property LastMessage = new Property(3, String.class, "lastMessage", false, "LAST_MESSAGE");
        /**
         * LAST_MODIFY_TIME and MEMBER_VERSION use Long and are read with getLong, so full 64-bit
         * values survive, while the Integer columns are read with getInt.
         */
        public final static Property LastModifyTime = new Property(4, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property UnreadCount = new Property(5, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Draft = new Property(6, String.class, "draft", false, "DRAFT");
        public final static Property IsTop = new Property(7, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsNotification = new Property(8, Boolean.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property IsAt = new Property(9, Boolean.class, "isAt", false, "IS_AT");
        public final static Property ChatBackgroud = new Property(10, String.class, "chatBackgroud", false, "CHAT_BACKGROUD");
        public final static Property GroupToken = new Property(11, String.class, "groupToken", false, "GROUP_TOKEN");
        public final static Property MemberVersion = new Property(12, Long.class, "memberVersion", false, "MEMBER_VERSION");
        public final static Property UrlList = new Property(13, String.class, "urlList", false, "URL_LIST");
        public final static Property IsSecurit = new Property(14, Boolean.class, "isSecurit", false, "IS_SECURIT");
        public final static Property IsOpenState = new Property(15, Boolean.class, "isOpenState", false, "IS_OPEN_STATE");
    };

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CID carries NOT NULL, and every other column may hold NULL, mirroring the boxed
        // fields of Conversation. The flag columns are INTEGER because SQLite has no separate
        // boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"CID\" TEXT PRIMARY KEY NOT NULL," + // 0: cid
                "\"NAME\" TEXT," + // 1: name
                "\"CONVERSATION_TYPE\" INTEGER," + // 2: conversationType
                "\"LAST_MESSAGE\" TEXT," + // 3: lastMessage
                "\"LAST_MODIFY_TIME\" INTEGER," + // 4: lastModifyTime
                "\"UNREAD_COUNT\" INTEGER," + // 5: unreadCount
                "\"DRAFT\" TEXT," + // 6: draft
                "\"IS_TOP\" INTEGER," + // 7: isTop
                "\"IS_NOTIFICATION\" INTEGER," + // 8: isNotification
                "\"IS_AT\" INTEGER," + // 9: isAt
                "\"CHAT_BACKGROUD\" TEXT," + // 10: chatBackgroud
                "\"GROUP_TOKEN\" TEXT," + // 11: groupToken
                "\"MEMBER_VERSION\" INTEGER," + // 12: memberVersion
                "\"URL_LIST\" TEXT," + // 13: urlList
                "\"IS_SECURIT\" INTEGER," + // 14: isSecurit
                "\"IS_OPEN_STATE\" INTEGER);"); // 15: isOpenState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement gains IF EXISTS, so dropping an absent table is not an
        // error. DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Clears leftover values from the last bind, so any null field below, which is skipped,
        // ends up as NULL rather than a previous entity's value.
        stmt.clearBindings();

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(1, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer conversationType = entity.getConversationType();
        if (conversationType != null) {
            // The Integer unboxes to int and widens to long for bindLong.
            stmt.bindLong(3, conversationType);
        }

        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(4, lastMessage);
        }

        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(5, lastModifyTime);
        }

        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(6, unreadCount);
        }

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(7, draft);
        }

        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            // true binds 1 and false binds 0. readEntity reverses this with getShort != 0, so any
            // non-zero stored value reads back as true.
            stmt.bindLong(8, isTop ? 1L: 0L);
        }

        Boolean isNotification = entity.getIsNotification();
        if (isNotification != null) {
            stmt.bindLong(9, isNotification ? 1L: 0L);
        }

        Boolean isAt = entity.getIsAt();
        if (isAt != null) {
            stmt.bindLong(10, isAt ? 1L: 0L);
        }

        String chatBackgroud = entity.getChatBackgroud();
        if (chatBackgroud != null) {
            stmt.bindString(11, chatBackgroud);
        }

        String groupToken = entity.getGroupToken();
        if (groupToken != null) {
            stmt.bindString(12, groupToken);
        }

        Long memberVersion = entity.getMemberVersion();
        if (memberVersion != null) {
            stmt.bindLong(13, memberVersion);
        }

        String urlList = entity.getUrlList();
        if (urlList != null) {
            stmt.bindString(14, urlList);
        }

        Boolean isSecurit = entity.getIsSecurit();
        if (isSecurit != null) {
            stmt.bindLong(15, isSecurit ? 1L: 0L);
        }

        Boolean isOpenState = entity.getIsOpenState();
        if (isOpenState != null) {
            // Index 16 is the last parameter and matches ordinal 15 in Properties.
            stmt.bindLong(16, isOpenState ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the CID column at offset; a NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity positionally from columns offset to offset+15. With offset 0, column
        // 7 holding 1 gives isTop true, 0 gives false, and NULL gives null. The argument order
        // must match the Conversation constructor exactly, because several adjacent parameters
        // share a type and a swap would still compile.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // conversationType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastMessage
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lastModifyTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unreadCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // draft
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isTop
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isNotification
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isAt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chatBackgroud
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groupToken
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // memberVersion
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // urlList
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isSecurit
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // isOpenState
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Updates an existing entity in place from the same sixteen columns, replacing every field
        // including the key. Fields that read NULL become null rather than keeping older values.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLastMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastModifyTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUnreadCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDraft(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsTop(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsNotification(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsAt(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setChatBackgroud(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroupToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMemberVersion(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUrlList(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsSecurit(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsOpenState(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Conversation entity, long rowId) {
        // The cid that the caller set is the key, so the SQLite rowId is not used.
        return entity.getCid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Conversation entity) {
        // A null entity returns a null key instead of throwing.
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
