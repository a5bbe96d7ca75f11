/*
 * Holds one row of the SCHEDULE table as a mutable, Serializable object that ScheduleDao fills
 * from cursors and reads when binding statements. All fields are boxed so null can mark an SQL
 * NULL column, which the DAO leaves unbound on write and returns on read. The full constructor
 * lists the columns in table order, and ScheduleDao's readEntity calls it with cursor values in
 * that same order.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "SCHEDULE".
 */
public class Schedule implements java.io.Serializable {

    /**
     * The key; null before insert, after which ScheduleDao stores SQLite's rowid here through
     * setSid.
     */
    private Long sid;
    private Long uid;
    private Integer type;
    private String content;
    private String hostName;
    /**
     * createTime is kept as text while scheduleTime is a Long stored as INTEGER; neither is parsed
     * or checked here.
     */
    private String createTime;
    private Long scheduleTime;
    /**
     * alertTime, alertType, priority and mediaLength are Integer values that the DAO binds as long
     * and reads back with getInt.
     */
    private Integer alertTime;
    private Integer alertType;
    private Integer priority;
    private String attachmentDigest;
    private String mediaLocalPath;
    private String mailInfo;
    private String mediaNetUrl;
    private Integer mediaLength;

    /**
     * Leaves every field null, sid included, so inserting such an object lets the database pick
     * the key.
     */
    public Schedule() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public Schedule(Long sid) {
        this.sid = sid;
    }

    /**
     * Parameter order matches ScheduleDao.Properties ordinals 0 to 14.
     */
    public Schedule(Long sid, Long uid, Integer type, String content, String hostName, String createTime, Long scheduleTime, Integer alertTime, Integer alertType, Integer priority, String attachmentDigest, String mediaLocalPath, String mailInfo, String mediaNetUrl, Integer mediaLength) {
        this.sid = sid;
        this.uid = uid;
        this.type = type;
        this.content = content;
        this.hostName = hostName;
        this.createTime = createTime;
        this.scheduleTime = scheduleTime;
        this.alertTime = alertTime;
        this.alertType = alertType;
        this.priority = priority;
        this.attachmentDigest = attachmentDigest;
        this.mediaLocalPath = mediaLocalPath;
        this.mailInfo = mailInfo;
        this.mediaNetUrl = mediaNetUrl;
        this.mediaLength = mediaLength;
    }

    public Long getSid() {
        return sid;
    }

    /**
     * Changing sid on a stored entity points later updates and deletes at a different row, because
     * ScheduleDao takes the key from getSid.
     */
    public void setSid(Long sid) {
        this.sid = sid;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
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

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(Long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public Integer getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Integer alertTime) {
        this.alertTime = alertTime;
    }

    public Integer getAlertType() {
        return alertType;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getAttachmentDigest() {
        return attachmentDigest;
    }

    public void setAttachmentDigest(String attachmentDigest) {
        this.attachmentDigest = attachmentDigest;
    }

    public String getMediaLocalPath() {
        return mediaLocalPath;
    }

    public void setMediaLocalPath(String mediaLocalPath) {
        this.mediaLocalPath = mediaLocalPath;
    }

    public String getMailInfo() {
        return mailInfo;
    }

    public void setMailInfo(String mailInfo) {
        this.mailInfo = mailInfo;
    }

    public String getMediaNetUrl() {
        return mediaNetUrl;
    }

    public void setMediaNetUrl(String mediaNetUrl) {
        this.mediaNetUrl = mediaNetUrl;
    }

    public Integer getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(Integer mediaLength) {
        this.mediaLength = mediaLength;
    }
}
