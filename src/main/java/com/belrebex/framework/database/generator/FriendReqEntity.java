/*
 * Represents one row of FRIEND_REQ_ENTITY as a Serializable holder of eight nullable fields,
 * stored and loaded by FriendReqEntityDao. Besides accessors it has only three constructors. The
 * eight-argument one must keep its parameter order equal to the table's column order, because
 * FriendReqEntityDao.readEntity passes the row's columns to it by position.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "FRIEND_REQ_ENTITY".
 */
public class FriendReqEntity implements java.io.Serializable {

    /**
     * Primary key. The UID column is NOT NULL, so a null uid cannot be inserted.
     */
    private String uid;
    private String name;
    private String mobile;
    private String source;
    /**
     * state is a Short, which the DAO stores in an INTEGER column with bindLong and reads back
     * with Cursor.getShort.
     */
    private Short state;
    private Long modifyTime;
    /**
     * content and content_new are two separate TEXT columns; this class neither copies nor
     * compares one with the other.
     */
    private String content;
    private String content_new;

    public FriendReqEntity() {
    }

    public FriendReqEntity(String uid) {
        this.uid = uid;
    }

    public FriendReqEntity(String uid, String name, String mobile, String source, Short state, Long modifyTime, String content, String content_new) {
        this.uid = uid;
        this.name = name;
        this.mobile = mobile;
        this.source = source;
        this.state = state;
        this.modifyTime = modifyTime;
        this.content = content;
        this.content_new = content_new;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_new() {
        return content_new;
    }

    public void setContent_new(String content_new) {
        this.content_new = content_new;
    }
}
