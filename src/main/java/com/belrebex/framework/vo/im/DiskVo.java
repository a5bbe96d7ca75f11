/*
 * Holds one cloud disk file's id, size, path, download URL and owner user id, and carries them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must list
 * the fields in the same order and with the same types, since a parcel holds values by position
 * only. CREATOR rebuilds instances through that constructor.
 */
package com.belrebex.framework.vo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cloud disk file a disk message carries.
 */
public class DiskVo implements Parcelable {
    private String fileId;
    private long fileSize;
    private String filePath;
    private String downloadUrl;
    private String userId;

    public DiskVo() {
    }

    /**
     * Reads a string, a long, then three strings, mirroring writeToParcel; a field added to one
     * side but not the other shifts every later read.
     */
    public DiskVo(Parcel source) {
        fileId = source.readString();
        fileSize = source.readLong();
        filePath = source.readString();
        downloadUrl = source.readString();
        userId = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeLong(fileSize);
        dest.writeString(filePath);
        dest.writeString(downloadUrl);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this exact public static field when unparcelling; newArray serves typed
     * arrays of DiskVo.
     */
    public static final Parcelable.Creator<DiskVo> CREATOR = new Parcelable.Creator<DiskVo>() {
        @Override
        public DiskVo createFromParcel(Parcel in) {
            return new DiskVo(in);
        }

        @Override
        public DiskVo[] newArray(int size) {
            return new DiskVo[size];
        }
    };

    public String getFileId() {
        return fileId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
