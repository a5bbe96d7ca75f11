/*
 * Plain data holder for one GROUP_MEMBER row. GroupMemberDao fills it from a cursor through the
 * five-argument constructor or the setters, and reads it back through the getters when it binds
 * insert and update statements. Every field is a boxed type, so null can stand for a SQL NULL
 * column.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "GROUP_MEMBER".
 */
public class GroupMember implements java.io.Serializable {

    /**
     * Null until the row is inserted, unless it is set beforehand; after the insert GroupMemberDao
     * sets it to the new row id.
     */
    private Long id;
    private Long cid;
    private String uid;
    private String userName;
    private Boolean isActive;

    public GroupMember() {
    }

    public GroupMember(Long id) {
        this.id = id;
    }

    public GroupMember(Long id, Long cid, String uid, String userName, Boolean isActive) {
        this.id = id;
        this.cid = cid;
        this.uid = uid;
        this.userName = userName;
        this.isActive = isActive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
