/*
 * Holds one phone record row as eleven nullable boxed fields with getters and setters, keyed by
 * the string meetId instead of a numeric id. PhoneRecordDao builds instances through the full
 * constructor when it reads a cursor and reads the getters when it binds statements. It never
 * writes a generated key back, so the caller must choose the key. Because the class is
 * Serializable, an instance can go through Java serialization, and all its field types are
 * serializable.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "PHONE_RECORD".
 */
public class PhoneRecord implements java.io.Serializable {

    /**
     * Primary key in a NOT NULL column, so it must be set before the record is inserted.
     */
    private String meetId;
    /**
     * Numeric fields use boxed types so a missing value can be null rather than 0.
     */
    private Long seqId;
    private String createId;
    private Integer type;
    private Long time;
    private Integer duration;
    private String numTag;
    private String date;
    private String topic;
    private String department;
    private String members;

    public PhoneRecord() {
    }

    /**
     * Sets only the key and leaves the other ten fields null.
     */
    public PhoneRecord(String meetId) {
        this.meetId = meetId;
    }

    /**
     * The parameter order follows the DAO's column order, meetId at 0 through members at 10.
     * PhoneRecordDao.readEntity passes values by position, so reordering these parameters breaks
     * reads.
     */
    public PhoneRecord(String meetId, Long seqId, String createId, Integer type, Long time, Integer duration, String numTag, String date, String topic, String department, String members) {
        this.meetId = meetId;
        this.seqId = seqId;
        this.createId = createId;
        this.type = type;
        this.time = time;
        this.duration = duration;
        this.numTag = numTag;
        this.date = date;
        this.topic = topic;
        this.department = department;
        this.members = members;
    }

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public Long getSeqId() {
        return seqId;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getNumTag() {
        return numTag;
    }

    public void setNumTag(String numTag) {
        this.numTag = numTag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }
}
