/*
 * Holds one cloud disk entry, file or directory, as the server lists it; only getters are
 * declared, and because it is Serializable an entry can be passed along whole.
 */
package com.belrebex.framework.service.clouddisk.model;

import java.io.Serializable;

/**
 * A file or directory of the cloud disk as the server lists it.
 */
public class DiskFileModel implements Serializable {
    private String id;
    /**
     * The kind of entry, kept as a string; this class does not interpret it.
     */
    private String type;
    private String name;
    private String namespace;
    /**
     * A long, so sizes beyond the int range still fit.
     */
    private long fileSize;
    private String mimeType;
    /**
     * The id of the directory that holds this entry, which places it in the tree.
     */
    private String parentDirId;
    private String path;
    private int fileLifecycle;
    private String createdTime;
    private String updatedTime;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getParentDirId() {
        return parentDirId;
    }

    public String getPath() {
        return path;
    }

    public int getFileLifecycle() {
        return fileLifecycle;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }
}
