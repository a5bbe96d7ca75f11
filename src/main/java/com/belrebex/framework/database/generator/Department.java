/*
 * Holds one row of the DEPARTMENT table as a serializable entity that can also act on its own row.
 * Its fields are all boxed, so each one may be null. When a DaoSession is attached through
 * __setDaoSession, the entity keeps that session's DepartmentDao, and delete, update and refresh
 * hand the entity to it. Until a session is attached, or after it is cleared with null, those
 * three calls throw DaoException. The session and DAO references are transient, so an entity
 * rebuilt by Java deserialization starts detached until a session is attached again.
 */
package com.belrebex.framework.database.generator;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "DEPARTMENT".
 */
public class Department implements java.io.Serializable {

    /**
     * Boxed Long rather than long, so an entity with no identifier yet carries null instead of
     * zero.
     */
    private Long id;
    private Long orgId;
    private Long departmentId;
    private Long parentId;
    private Long userCounts;
    private Integer sequence;
    private String name;
    private String description;
    /**
     * Kept as a plain String, with no parsing or checking in this class.
     */
    private String parentIds;
    private String orgName;
    private Long version;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DepartmentDao myDao;

    public Department() {
    }

    public Department(Long id) {
        this.id = id;
    }

    /**
     * Assigns all eleven fields in the order they are declared; nulls are stored as given.
     */
    public Department(Long id, Long orgId, Long departmentId, Long parentId, Long userCounts, Integer sequence, String name, String description, String parentIds, String orgName, Long version) {
        this.id = id;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.userCounts = userCounts;
        this.sequence = sequence;
        this.name = name;
        this.description = description;
        this.parentIds = parentIds;
        this.orgName = orgName;
        this.version = version;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both references, so later delete, update or refresh calls fail with
        // DaoException instead of reaching a DAO.
        myDao = daoSession != null ? daoSession.getDepartmentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getUserCounts() {
        return userCounts;
    }

    public void setUserCounts(Long userCounts) {
        this.userCounts = userCounts;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards against a DAO that was never attached, was cleared, or was lost through
        // deserialization; the row is left untouched when this throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this same instance to the DAO, so the row removed depends on the key this entity
        // holds when the call is made.
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // The same detached check as delete; no field is changed before it throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every field of this instance to the row that the DAO matches for this entity.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // The same detached check; a detached entity keeps its in-memory values when this throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this instance's fields with what is stored, discarding any unsaved changes
        // made through the setters.
        myDao.refresh(this);
    }
}
