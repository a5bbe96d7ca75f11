/*
 * Holds one FOLDERS row as a plain Java object, with one nullable field per column, in the same
 * order the DAO reads and writes them. When FoldersDao attaches the object, it passes its session
 * here. The entity keeps that session's FoldersDao, so delete, update and refresh can act on the
 * entity's own row without the caller holding a DAO. The object is Serializable, but its session
 * and DAO links are transient, so a deserialized copy stays detached until a DAO attaches it
 * again.
 */
package com.belrebex.mail.db.generator;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table FOLDERS.
 */
public class Folders implements Serializable{

    /**
     * Row id. It stays null on a new object until an insert stores the SQLite row id back through
     * setId.
     */
    private Long id;
    private String name;
    private String display_name;
    /**
     * Integer columns are read back with Cursor.getInt, so these fields hold 32-bit values.
     */
    private Integer last_updated;
    private Integer unread_count;
    private Integer visible_limit;
    private String status;
    private String push_state;
    private Integer last_pushed;
    private Integer flagged_count;
    private Integer integrate;
    private Integer top_group;
    private String poll_class;
    private String push_class;
    private String display_class;
    private String notify_class;
    private String more_messages;

    /**
     * Set only by __setDaoSession. It is null on objects built with new, so such objects are
     * detached.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FoldersDao myDao;

    /**
     * Builds a detached, empty entity. Every column field starts null and is written as SQL NULL
     * if the entity is inserted as is.
     */
    public Folders() {
    }

    public Folders(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches column order 0 to 16. FoldersDao.readEntity relies on this when it
     * builds an entity straight from a cursor row.
     */
    public Folders(Long id, String name, String display_name, Integer last_updated, Integer unread_count, Integer visible_limit, String status, String push_state, Integer last_pushed, Integer flagged_count, Integer integrate, Integer top_group, String poll_class, String push_class, String display_class, String notify_class, String more_messages) {
        this.id = id;
        this.name = name;
        this.display_name = display_name;
        this.last_updated = last_updated;
        this.unread_count = unread_count;
        this.visible_limit = visible_limit;
        this.status = status;
        this.push_state = push_state;
        this.last_pushed = last_pushed;
        this.flagged_count = flagged_count;
        this.integrate = integrate;
        this.top_group = top_group;
        this.poll_class = poll_class;
        this.push_class = push_class;
        this.display_class = display_class;
        this.notify_class = notify_class;
        this.more_messages = more_messages;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Fetching the DAO from the session reuses the session's cached instance. Passing null
        // detaches the entity again, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getFoldersDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public Integer getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Integer last_updated) {
        this.last_updated = last_updated;
    }

    public Integer getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(Integer unread_count) {
        this.unread_count = unread_count;
    }

    public Integer getVisible_limit() {
        return visible_limit;
    }

    public void setVisible_limit(Integer visible_limit) {
        this.visible_limit = visible_limit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPush_state() {
        return push_state;
    }

    public void setPush_state(String push_state) {
        this.push_state = push_state;
    }

    public Integer getLast_pushed() {
        return last_pushed;
    }

    public void setLast_pushed(Integer last_pushed) {
        this.last_pushed = last_pushed;
    }

    public Integer getFlagged_count() {
        return flagged_count;
    }

    public void setFlagged_count(Integer flagged_count) {
        this.flagged_count = flagged_count;
    }

    public Integer getIntegrate() {
        return integrate;
    }

    public void setIntegrate(Integer integrate) {
        this.integrate = integrate;
    }

    public Integer getTop_group() {
        return top_group;
    }

    public void setTop_group(Integer top_group) {
        this.top_group = top_group;
    }

    public String getPoll_class() {
        return poll_class;
    }

    public void setPoll_class(String poll_class) {
        this.poll_class = poll_class;
    }

    public String getPush_class() {
        return push_class;
    }

    public void setPush_class(String push_class) {
        this.push_class = push_class;
    }

    public String getDisplay_class() {
        return display_class;
    }

    public void setDisplay_class(String display_class) {
        this.display_class = display_class;
    }

    public String getNotify_class() {
        return notify_class;
    }

    public void setNotify_class(String notify_class) {
        this.notify_class = notify_class;
    }

    public String getMore_messages() {
        return more_messages;
    }

    public void setMore_messages(String more_messages) {
        this.more_messages = more_messages;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException rather than a NullPointerException when no session DAO ever
        // attached this entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every field back to the row whose key matches this entity's id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Re-reads the row with this id and overwrites this object's fields in place through
        // FoldersDao.readEntity(cursor, entity, offset).
        myDao.refresh(this);
    }

	public void refresh2() {
	      if (myDao == null) {
	            throw new DaoException("Entity is detached from DAO context");
	        }
	        myDao.refresh(this);
	}
}
