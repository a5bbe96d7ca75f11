/*
 * Holds one row of the CLOUD_DISK table as seventeen nullable fields with plain getters and
 * setters, which CloudDiskDao copies to and from the database. String fields map to TEXT columns,
 * and the Long and Integer fields map to INTEGER columns. The class is Serializable, so an
 * instance can be passed through Java serialization.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "CLOUD_DISK".
 */
public class CloudDisk implements java.io.Serializable {

    /**
     * Primary key, kept in the DIR_ID column that is declared NOT NULL, so it must be set before
     * the entity is inserted.
     */
    private String dirId;
    /**
     * Boxed so that null can stand for a NULL column; the same holds for every numeric field in
     * this class.
     */
    private Long orgId;
    private String type;
    private String parentDirId;
    private String fileName;
    private String mimeType;
    /**
     * fileSize, fileCreatedTime and fileUpdateTime are Long and round-trip through INTEGER columns
     * with their full 64-bit range.
     */
    private Long fileSize;
    private Long fileCreatedTime;
    private Long fileUpdateTime;
    private String namespace;
    private String filePathSource;
    private String path;
    private String objectId;
    private String state;
    /**
     * dirTrash and uploadSteps are Integer. The DAO stores them with bindLong and reads them back
     * with getInt.
     */
    private Integer dirTrash;
    private Integer uploadSteps;
    private String downloadUrl;

    public CloudDisk() {
    }

    /**
     * Only the key is set; every other field stays null and is stored as NULL.
     */
    public CloudDisk(String dirId) {
        this.dirId = dirId;
    }

    /**
     * The seventeen parameters are in table column order, matching the order in which
     * CloudDiskDao's readEntity reads them from a cursor.
     */
    public CloudDisk(String dirId, Long orgId, String type, String parentDirId, String fileName, String mimeType, Long fileSize, Long fileCreatedTime, Long fileUpdateTime, String namespace, String filePathSource, String path, String objectId, String state, Integer dirTrash, Integer uploadSteps, String downloadUrl) {
        this.dirId = dirId;
        this.orgId = orgId;
        this.type = type;
        this.parentDirId = parentDirId;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
        this.fileCreatedTime = fileCreatedTime;
        this.fileUpdateTime = fileUpdateTime;
        this.namespace = namespace;
        this.filePathSource = filePathSource;
        this.path = path;
        this.objectId = objectId;
        this.state = state;
        this.dirTrash = dirTrash;
        this.uploadSteps = uploadSteps;
        this.downloadUrl = downloadUrl;
    }

    /**
     * The DAO uses this value as the entity's key, both in getKey and after an insert.
     */
    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public Long getFileCreatedTime() {
        return fileCreatedTime;
    }

    public void setFileCreatedTime(Long fileCreatedTime) {
        this.fileCreatedTime = fileCreatedTime;
    }

    public Long getFileUpdateTime() {
        return fileUpdateTime;
    }

    public void setFileUpdateTime(Long fileUpdateTime) {
        this.fileUpdateTime = fileUpdateTime;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getFilePathSource() {
        return filePathSource;
    }

    public void setFilePathSource(String filePathSource) {
        this.filePathSource = filePathSource;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getDirTrash() {
        return dirTrash;
    }

    public void setDirTrash(Integer dirTrash) {
        this.dirTrash = dirTrash;
    }

    public Integer getUploadSteps() {
        return uploadSteps;
    }

    public void setUploadSteps(Integer uploadSteps) {
        this.uploadSteps = uploadSteps;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
