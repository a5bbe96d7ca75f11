package com.belrebex.framework.service.clouddisk.model;

/**
 * The server's answer to creating a cloud disk directory.
 */
public class CreateDirModel {
    /**
     * There are no setters, so both fields are only read through the getters.
     */
    private String dirId;
    private String dirName;

    public String getDirId() {
        return dirId;
    }

    public String getDirName() {
        return dirName;
    }
}
