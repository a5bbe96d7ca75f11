/*
 * Serializable model of a user share. It holds the shared object's id, type, name and size, the
 * sharing user, the recipients and the share time, plus local download fields. getDbModel and
 * setFromdb convert to and from the DiskShare entity: recipients are stored as a Gson JSON list,
 * state as a string, and the share time is parsed and formatted through DateUtils. The remaining
 * helpers classify the share by sender, recipients, object type and state.
 */
package com.belrebex.framework.service.clouddisk.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.database.generator.DiskShare;
import com.belrebex.qoffice.util.DateUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DiskUserShareModel implements Serializable {
    private String objectId;
    private String shareId;
    private String objectType;
    private String objectName;
    private int objectSize;
    private String fromUserId;
    private String fromUserName;
    /**
     * A null list and an empty list are both stored as nothing, so after a round trip through the
     * database an empty list comes back as whatever toUser already held.
     */
    private List<DiskUser> toUser;
    /**
     * Only setFromdb sets this, using the stored shared-time value. getDbModel ignores it and
     * parses sharedTime instead.
     */
    private long time;
    private String sharedTime;
    private String namespace;
    private long progress;
    /**
     * Defaults to 0. isDownload counts 1 and 2, and isFail counts 2 and 4, so state 2 satisfies
     * both.
     */
    private int state=0;
    private String downloadUrl;
    private long lastTime;
    private String filepathSource;
    private long speed=0;
    /**
     * Kept in memory only; neither conversion reads or writes it.
     */
    private boolean isOrdDir=false;
    private long lastFileLength;

    public long getLastFileLength() {
        return lastFileLength;
    }

    public void setLastFileLength(long lastFileLength) {
        this.lastFileLength = lastFileLength;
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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getObjectSize() {
        return objectSize;
    }

    public void setObjectSize(int objectSize) {
        this.objectSize = objectSize;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getSharedTime() {
        return sharedTime;
    }

    public void setSharedTime(String sharedTime) {
        this.sharedTime = sharedTime;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<DiskUser> getToUser() {
        return toUser;
    }

    public void setToUser(List<DiskUser> toUser) {
        this.toUser = toUser;
    }

    /**
     * Builds a new DiskShare on each call. Of the local fields only state is written; progress,
     * speed, URL, path and the timing fields are not.
     */
    public DiskShare getDbModel() {
        DiskShare dbDiskShare = new DiskShare();
        dbDiskShare.setShareId(shareId);
        dbDiskShare.setNamespace(namespace);
        dbDiskShare.setFromUserId(fromUserId);
        dbDiskShare.setFromUserName(fromUserName);
        dbDiskShare.setObjectId(objectId);
        dbDiskShare.setObjectName(objectName);
        dbDiskShare.setObjectSize(objectSize);
        dbDiskShare.setObjectType(objectType);
        // The text in sharedTime is parsed here, while setFromdb formats the stored value back
        // with DateUtils.formatDateTime. After a round trip, sharedTime therefore holds
        // formatDateTime's output, not the text first received.
        dbDiskShare.setSharedTime(DateUtils.parseSharedDateTime(sharedTime));
        dbDiskShare.setState(state+"");
        // When the list is null or empty, ToUser is left unset on the new entity.
        if (toUser!=null&&toUser.size()>0) {
            dbDiskShare.setToUser(new Gson().toJson(toUser));
        }
        return dbDiskShare;
    }

    /**
     * Overwrites the persisted fields in place and returns this. Fields that are not persisted,
     * such as progress or isOrdDir, keep their values.
     */
    public DiskUserShareModel setFromdb(DiskShare dbDiskShare) {
        this.shareId = dbDiskShare.getShareId();
        this.namespace = dbDiskShare.getNamespace();
        this.fromUserId = dbDiskShare.getFromUserId();
        this.fromUserName = dbDiskShare.getFromUserName();
        this.objectId = dbDiskShare.getObjectId();
        this.objectName = dbDiskShare.getObjectName();
        this.objectSize = dbDiskShare.getObjectSize();
        this.objectType = dbDiskShare.getObjectType();
        this.sharedTime = DateUtils.formatDateTime(dbDiskShare.getSharedTime());
        this.time=dbDiskShare.getSharedTime();
        // A null or empty stored state becomes 0. Text that is not a whole number makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(dbDiskShare.getState())){
            this.state=Integer.valueOf(dbDiskShare.getState());
        }else {
            this.state=0;
        }
        String userjson = dbDiskShare.getToUser();
        if (!TextUtils.isEmpty(userjson)) {
            // The anonymous TypeToken subclass carries the generic type, so Gson builds a List of
            // DiskUser instead of untyped maps.
            Type listType = new TypeToken<List<DiskUser>>() {
            }.getType();
            Gson gson = new Gson();
            this.toUser = gson.fromJson(userjson, listType);
        }
        return this;
    }

    /**
     * True whenever fromUserId is null or empty, regardless of the recipients.
     */
    public boolean isMyshare() {
        return TextUtils.isEmpty(fromUserId);
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public boolean isOrdDir() {
        return isOrdDir;
    }

    public void setIsOrdDir(boolean isOrdDir) {
        this.isOrdDir = isOrdDir;
    }

    /**
     * Case-sensitive match on "directory". A null objectType throws NullPointerException.
     */
    public boolean isDir() {
        return objectType.equals("directory");
    }

    public int isShareFile() {
        int result = 0;
        // Checks run in order: fromUserId "u1" gives 1 even when toUser is set. An empty
        // fromUserId with a non-null toUser, even an empty list, gives 2. Both unset gives 0.
        if (!TextUtils.isEmpty(fromUserId)) {//0:other 1:share file 2:my share
            result = 1;
        } else if (toUser != null) {
            result = 2;
        }
        return result;
    }

    /**
     * No separator is added: objectId "7" and objectName "a.doc" give "7a.doc".
     */
    public String getUniqueName() {
        return getObjectId() + getObjectName();
    }

    public boolean isDownload() {
        return state == 1 || state == 2;
    }

    public boolean isFail() {return state == 2 ||state == 4;}
}
