/*
 * Subclass of the DiskRecord entity that keeps its own fileId and path. getDbModel copies them
 * into a new DiskRecord, together with the type and state read through the getType and getState
 * getters.
 */
package com.belrebex.framework.service.clouddisk.model;

import com.belrebex.framework.database.generator.DiskRecord;

import java.io.Serializable;

/**
 * 文件下载记录
 */
public class DiskRecordModel extends DiskRecord implements Serializable{

    private String fileId;
    private String path;
    private String type;
    private String state;

    public DiskRecordModel(String fileId, String path) {
        this.fileId = fileId;
        this.path = path;
    }

    public DiskRecord getDbModel() {
        DiskRecord diskRecord = new DiskRecord();
        diskRecord.setFileId(fileId);
        diskRecord.setPath(path);
        diskRecord.setType(getType());
        diskRecord.setState(getState() + "");
        return diskRecord;
    }
}
