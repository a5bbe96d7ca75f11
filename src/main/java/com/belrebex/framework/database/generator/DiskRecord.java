/*
 * Holds one row of the DISK_RECORD table, with four nullable String fields. fileId is its primary
 * key in DiskRecordDao. It is a plain serializable object with no DAO session, so all persistence
 * goes through DiskRecordDao.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "DISK_RECORD".
 */
public class DiskRecord implements java.io.Serializable {

    /**
     * The primary key for DiskRecordDao; it must be non-null before insert, because FILE_ID is NOT
     * NULL.
     */
    private String fileId;
    private String path;
    private String state;
    private String type;

    public DiskRecord() {
    }

    public DiskRecord(String fileId) {
        this.fileId = fileId;
    }

    /**
     * The parameter order matches the column order in DiskRecordDao.readEntity: fileId, path,
     * state, type.
     */
    public DiskRecord(String fileId, String path, String state, String type) {
        this.fileId = fileId;
        this.path = path;
        this.state = state;
        this.type = type;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
