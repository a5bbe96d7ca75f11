/*
 * Serializable model of a disk entry that maps to the DiskOrgShare database entity. It holds the
 * server fields (id, type, name, size, MIME type, digest, parent directory, compression type,
 * timestamps) and local download fields (progress, state, URL, time, path, speed, last length).
 * getDbModel and setFromdb convert to and from the entity. They store the int state as a string,
 * and on the way out they stamp the namespace of the current account. isDir, isFail and
 * getUniqueName derive simple facts from these fields for callers.
 */
package com.belrebex.framework.service.clouddisk.model;

import android.text.TextUtils;

import com.belrebex.framework.database.generator.DiskOrgShare;
import com.belrebex.framework.service.login.AccountManager;

import java.io.Serializable;

public class DiskOrgShareModel implements Serializable {
    private String id;
    private String type;
    private String name;
    private Long fileSize;
    private String mimeType;
    private String digest;
    private String parentDirId;
    private Long compressedType;
    private String createdTime;
    private String updatedTime;

    /**
     * progress, downloadUrl, lastTime, filepathSource, speed and lastFileLength live only in
     * memory. Neither getDbModel nor setFromdb touches them; state is the only local field that is
     * persisted.
     */
    private long progress;
    /**
     * Defaults to 0. isFail counts 2 and 4 as failed.
     */
    private int state=0;
    private String downloadUrl;
    private long lastTime;
    private String filepathSource;
    private long speed=0;
    private long lastFileLength;
    /**
     * getDbModel never reads this field. setFromdb fills it from the stored row.
     */
    private String namespace;

    public DiskOrgShareModel() {
    }

    public DiskOrgShareModel(String id) {
        this.id = id;
    }

    public DiskOrgShareModel(String id, String type, String name, Long fileSize, String mimeType, String digest, String parentDirId, Long compressedType, String createdTime, String updatedTime) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
        this.digest = digest;
        this.parentDirId = parentDirId;
        this.compressedType = compressedType;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getFilepathSource() {
        return filepathSource;
    }

    public void setFilepathSource(String filepathSource) {
        this.filepathSource = filepathSource;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getParentDirId() {
        return parentDirId;
    }

    public void setParentDirId(String parentDirId) {
        this.parentDirId = parentDirId;
    }

    public Long getCompressedType() {
        return compressedType;
    }

    public void setCompressedType(Long compressedType) {
        this.compressedType = compressedType;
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

    public long getLastFileLength() {
        return lastFileLength;
    }

    public void setLastFileLength(long lastFileLength) {
        this.lastFileLength = lastFileLength;
    }

    /**
     * Builds a new entity on each call and does not cache it. The state is written as its decimal
     * text; for example, 4 becomes "4".
     */
    public DiskOrgShare getDbModel() {
        DiskOrgShare diskOrgShare = new DiskOrgShare();
        diskOrgShare.setId(id);
        diskOrgShare.setType(type);
        diskOrgShare.setName(name);
        diskOrgShare.setFileSize(fileSize);
        diskOrgShare.setMimeType(mimeType);
        diskOrgShare.setDigest(digest);
        diskOrgShare.setParentDirId(parentDirId);
        diskOrgShare.setCompressedType(compressedType);
        diskOrgShare.setCreatedTime(createdTime);
        diskOrgShare.setUpdatedTime(updatedTime);
        diskOrgShare.setState(state + "");
        // The namespace comes from AccountManager rather than this.namespace. So a model loaded
        // under one namespace is written back under whichever account is current.
        diskOrgShare.setNamespace(AccountManager.getInstance().getNamespace());
        return diskOrgShare;
    }

    /**
     * Overwrites the persisted fields in place and returns this for chaining. The in-memory-only
     * fields keep their current values.
     */
    public DiskOrgShareModel setFromdb(DiskOrgShare diskOrgShare) {
        this.id = diskOrgShare.getId();
        this.type = diskOrgShare.getType();
        this.name = diskOrgShare.getName();
        this.fileSize = diskOrgShare.getFileSize();
        this.mimeType = diskOrgShare.getMimeType();
        this.digest = diskOrgShare.getDigest();
        this.parentDirId = diskOrgShare.getParentDirId();
        this.compressedType = diskOrgShare.getCompressedType();
        this.createdTime = diskOrgShare.getCreatedTime();
        this.updatedTime = diskOrgShare.getUpdatedTime();
        this.namespace=diskOrgShare.getNamespace();
        // A null or empty stored state becomes 0. Text that is not a whole number makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(diskOrgShare.getState())){
            this.state=Integer.valueOf(diskOrgShare.getState());
        }else {
            this.state=0;
        }
        return this;
    }

    /**
     * The comparison is case-sensitive against "directory". A null type throws
     * NullPointerException.
     */
    public boolean isDir() {
        return type.equals("directory");
    }

    /**
     * No separator is added: id "a1" and name "b.txt" give "a1b.txt". A null name yields "a1null".
     */
    public String getUniqueName() {
        return getId() + getName();
    }

    /**
     * Only states 2 and 4 count as failed; 0 and every other value return false.
     */
    public boolean isFail() {return state == 2 ||state == 4;}
    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
