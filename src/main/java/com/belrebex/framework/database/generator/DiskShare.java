/*
 * Holds one row of the DISK_SHARE table as a serializable object with nullable boxed fields.
 * shareId is the primary key in DiskShareDao. objectSize is an Integer and sharedTime is a Long,
 * and both are stored in INTEGER columns. The class has no DAO session, so reading and writing go
 * only through DiskShareDao.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "DISK_SHARE".
 */
public class DiskShare implements java.io.Serializable {

    /**
     * The primary key; it must be set before insert because SHARE_ID is NOT NULL and no key is
     * generated.
     */
    private String shareId;
    private String objectId;
    private String objectName;
    private String objectType;
    /**
     * An Integer rather than a Long: it is bound as a long but read back with getInt.
     */
    private Integer objectSize;
    private String namespace;
    private String fromUserId;
    private String fromUserName;
    private String toUser;
    /**
     * Stored as an INTEGER. Nothing here converts it to or from a date.
     */
    private Long sharedTime;
    private String state;

    public DiskShare() {
    }

    public DiskShare(String shareId) {
        this.shareId = shareId;
    }

    /**
     * Its eleven parameters follow the column order that DiskShareDao.readEntity reads, from
     * shareId at offset 0 to state at offset 10.
     */
    public DiskShare(String shareId, String objectId, String objectName, String objectType, Integer objectSize, String namespace, String fromUserId, String fromUserName, String toUser, Long sharedTime, String state) {
        this.shareId = shareId;
        this.objectId = objectId;
        this.objectName = objectName;
        this.objectType = objectType;
        this.objectSize = objectSize;
        this.namespace = namespace;
        this.fromUserId = fromUserId;
        this.fromUserName = fromUserName;
        this.toUser = toUser;
        this.sharedTime = sharedTime;
        this.state = state;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public Integer getObjectSize() {
        return objectSize;
    }

    public void setObjectSize(Integer objectSize) {
        this.objectSize = objectSize;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public Long getSharedTime() {
        return sharedTime;
    }

    public void setSharedTime(Long sharedTime) {
        this.sharedTime = sharedTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
