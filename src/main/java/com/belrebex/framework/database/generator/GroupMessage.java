/*
 * Plain data holder for one GROUP_MESSAGE row, filled and read by GroupMessageDao. The
 * fourteen-argument constructor takes values in the table's column order, which the DAO's
 * readEntity relies on, while the setters serve in-place refreshes. Every field is boxed, so a SQL
 * NULL column maps to null instead of a default such as 0 or false.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "GROUP_MESSAGE".
 */
public class GroupMessage implements java.io.Serializable {

    /**
     * Primary key. It may be supplied before insert or left null; if left null, SQLite picks it
     * and GroupMessageDao writes it back here after the insert.
     */
    private Long mid;
    /**
     * Held as a String here, unlike the Long cid of GroupMember, and stored in a TEXT column.
     */
    private String cid;
    private String uid;
    private String name;
    private Integer type;
    private String content;
    private String extra;
    private Long time;
    private Long seqId;
    private Integer status;
    /**
     * The three Boolean flags are kept as 1 or 0 in INTEGER columns, and a null flag is stored as
     * NULL rather than false.
     */
    private Boolean isRead;
    private Boolean isReadSuccess;
    private Boolean needBack;
    private Integer unreadcount;

    public GroupMessage() {
    }

    public GroupMessage(Long mid) {
        this.mid = mid;
    }

    /**
     * Argument order must stay identical to the column order, because GroupMessageDao passes
     * cursor columns 0 to 13 positionally.
     */
    public GroupMessage(Long mid, String cid, String uid, String name, Integer type, String content, String extra, Long time, Long seqId, Integer status, Boolean isRead, Boolean isReadSuccess, Boolean needBack, Integer unreadcount) {
        this.mid = mid;
        this.cid = cid;
        this.uid = uid;
        this.name = name;
        this.type = type;
        this.content = content;
        this.extra = extra;
        this.time = time;
        this.seqId = seqId;
        this.status = status;
        this.isRead = isRead;
        this.isReadSuccess = isReadSuccess;
        this.needBack = needBack;
        this.unreadcount = unreadcount;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getSeqId() {
        return seqId;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getIsReadSuccess() {
        return isReadSuccess;
    }

    public void setIsReadSuccess(Boolean isReadSuccess) {
        this.isReadSuccess = isReadSuccess;
    }

    public Boolean getNeedBack() {
        return needBack;
    }

    public void setNeedBack(Boolean needBack) {
        this.needBack = needBack;
    }

    public Integer getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(Integer unreadcount) {
        this.unreadcount = unreadcount;
    }
}
