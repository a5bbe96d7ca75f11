/*
 * Plain data holder for one NOTE row, filled and read by NoteDao. Its nineteen fields follow the
 * table's column order, and the full constructor takes them in that same order because NoteDao
 * passes cursor columns to it positionally. Every field is boxed so that a SQL NULL column becomes
 * null. A Note built with the no-argument constructor therefore binds as an all-NULL row, except
 * for fields set afterwards.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "NOTE".
 */
public class Note implements java.io.Serializable {

    /**
     * Primary key, held in an INTEGER PRIMARY KEY column. If it is left null before insert,
     * NoteDao fills it with the row id SQLite assigns.
     */
    private Long taskId;
    private Long refId;
    /**
     * Stored as a Long here and in an INTEGER column, unlike the String uid of GroupMessage and
     * GroupMember.
     */
    private Long uid;
    private String publisherName;
    private String content;
    /**
     * The two time fields are Longs in INTEGER columns; the code here puts no unit or range on
     * them.
     */
    private Long releaseTime;
    private Long scheduleTime;
    private Integer type;
    /**
     * Unlike the Integer type and alertType fields, this status is held as text.
     */
    private String myStatus;
    private Integer attenderCounts;
    private Integer replayCount;
    private Integer unReadCount;
    /**
     * Both Boolean flags are stored as 1 or 0 and read back as true for any non-zero value.
     */
    private Boolean hasNewReplay;
    private Boolean hasRecord;
    /**
     * recordUrl and recordNetUrl are separate TEXT columns, and nothing here keeps them consistent
     * with each other or with hasRecord.
     */
    private String recordUrl;
    private String recordNetUrl;
    /**
     * Integer column with no range enforced here, so negative values are stored as given.
     */
    private Integer recordLength;
    private Integer alertType;
    /**
     * Last column, at ordinal 18, bound as parameter 19.
     */
    private String latestReply;

    public Note() {
    }

    public Note(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * Parameter order is the column order 0 to 18. Swapping two parameters of the same type would
     * compile but load the wrong columns.
     */
    public Note(Long taskId, Long refId, Long uid, String publisherName, String content, Long releaseTime, Long scheduleTime, Integer type, String myStatus, Integer attenderCounts, Integer replayCount, Integer unReadCount, Boolean hasNewReplay, Boolean hasRecord, String recordUrl, String recordNetUrl, Integer recordLength, Integer alertType, String latestReply) {
        this.taskId = taskId;
        this.refId = refId;
        this.uid = uid;
        this.publisherName = publisherName;
        this.content = content;
        this.releaseTime = releaseTime;
        this.scheduleTime = scheduleTime;
        this.type = type;
        this.myStatus = myStatus;
        this.attenderCounts = attenderCounts;
        this.replayCount = replayCount;
        this.unReadCount = unReadCount;
        this.hasNewReplay = hasNewReplay;
        this.hasRecord = hasRecord;
        this.recordUrl = recordUrl;
        this.recordNetUrl = recordNetUrl;
        this.recordLength = recordLength;
        this.alertType = alertType;
        this.latestReply = latestReply;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public Long getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(Long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(String myStatus) {
        this.myStatus = myStatus;
    }

    public Integer getAttenderCounts() {
        return attenderCounts;
    }

    public void setAttenderCounts(Integer attenderCounts) {
        this.attenderCounts = attenderCounts;
    }

    public Integer getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(Integer replayCount) {
        this.replayCount = replayCount;
    }

    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Boolean getHasNewReplay() {
        return hasNewReplay;
    }

    public void setHasNewReplay(Boolean hasNewReplay) {
        this.hasNewReplay = hasNewReplay;
    }

    public Boolean getHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(Boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getRecordNetUrl() {
        return recordNetUrl;
    }

    public void setRecordNetUrl(String recordNetUrl) {
        this.recordNetUrl = recordNetUrl;
    }

    public Integer getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(Integer recordLength) {
        this.recordLength = recordLength;
    }

    public Integer getAlertType() {
        return alertType;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public String getLatestReply() {
        return latestReply;
    }

    public void setLatestReply(String latestReply) {
        this.latestReply = latestReply;
    }
}
