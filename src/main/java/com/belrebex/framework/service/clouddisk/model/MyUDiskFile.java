package com.belrebex.framework.service.clouddisk.model;

import java.io.Serializable;
import java.util.List;

/**
 * A directory shared with this user and the files in it.
 */
public class MyUDiskFile implements Serializable {
    private DiskFileModel dir;
    /**
     * Entries are MyUDiskFile again, so the tree nests; the list may be null.
     */
    private List<MyUDiskFile> fileList;

    public DiskFileModel getDir() {
        return dir;
    }

    public List<MyUDiskFile> getFileList() {
        return fileList;
    }
}
