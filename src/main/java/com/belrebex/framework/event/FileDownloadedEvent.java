package com.belrebex.framework.event;

/**
 * A cloud disk file was downloaded to path.
 */
public class FileDownloadedEvent {
    public String fileId;
    public String path;

    /**
     * path is where the file was saved; both values are stored unchecked.
     */
    public FileDownloadedEvent(String fileId, String path) {
        this.fileId = fileId;
        this.path = path;
    }
}
