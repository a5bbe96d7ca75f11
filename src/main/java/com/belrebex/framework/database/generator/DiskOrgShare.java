/*
 * Holds one row of the DISK_ORG_SHARE table as a serializable object with only getters and
 * setters. DiskOrgShareDao reads and writes it: the String id is the primary key, and the rest
 * maps one to one onto nullable columns. It has no DAO session, so it cannot delete, update or
 * refresh itself, and every database operation must go through the DAO.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "DISK_ORG_SHARE".
 */
public class DiskOrgShare implements java.io.Serializable {

    /**
     * The primary key. DiskOrgShareDao uses it as the entity key and never derives it from a
     * SQLite row id, so it must be set before insert.
     */
    private String id;
    private String name;
    private String type;
    private String parentDirId;
    private String namespace;
    private String mimeType;
    /**
     * Stored in an INTEGER column; null becomes SQL NULL rather than zero.
     */
    private Long fileSize;
    /**
     * Also stored in an INTEGER column. This class gives no meaning to its values.
     */
    private Long compressedType;
    private String digest;
    /**
     * Kept as text, so ordering or comparing these values is done on the strings as stored; no
     * date parsing happens here.
     */
    private String createdTime;
    private String updatedTime;
    private String state;

    public DiskOrgShare() {
    }

    public DiskOrgShare(String id) {
        this.id = id;
    }

    /**
     * Its parameter order is exactly the column order that DiskOrgShareDao.readEntity passes, id
     * first and state last, so reordering parameters here would shift every value read from the
     * cursor.
     */
    public DiskOrgShare(String id, String name, String type, String parentDirId, String namespace, String mimeType, Long fileSize, Long compressedType, String digest, String createdTime, String updatedTime, String state) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.parentDirId = parentDirId;
        this.namespace = namespace;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
        this.compressedType = compressedType;
        this.digest = digest;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentDirId() {
        return parentDirId;
    }

    public void setParentDirId(String parentDirId) {
        this.parentDirId = parentDirId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getCompressedType() {
        return compressedType;
    }

    public void setCompressedType(Long compressedType) {
        this.compressedType = compressedType;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
