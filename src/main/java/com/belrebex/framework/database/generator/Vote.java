/*
 * Holds one VOTE row as plain mutable fields. VoteDao fills instances from cursor rows in the
 * order of the seven-argument constructor, and reads them back through the getters when binding
 * insert or update statements.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "VOTE".
 */
public class Vote implements java.io.Serializable {

    /**
     * Primary key: VoteDao binds it to the NOT NULL text ID column and returns it as the entity
     * key.
     */
    private String id;
    private String subject;
    private String host;
    private String hostName;
    private String endTime;
    /**
     * Primitive, so a Vote made with the no-argument or id-only constructor holds 0 here and false
     * in hasRead.
     */
    private int myStatus;
    private boolean hasRead;

    public Vote() {
    }

    public Vote(String id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order in which VoteDao.readEntity reads a row.
     */
    public Vote(String id, String subject, String host, String hostName, String endTime, int myStatus, boolean hasRead) {
        this.id = id;
        this.subject = subject;
        this.host = host;
        this.hostName = hostName;
        this.endTime = endTime;
        this.myStatus = myStatus;
        this.hasRead = hasRead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
