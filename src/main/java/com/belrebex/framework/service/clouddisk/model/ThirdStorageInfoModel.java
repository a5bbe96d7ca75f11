package com.belrebex.framework.service.clouddisk.model;

import java.io.Serializable;

/**
 * The storage key and token a new file's content is uploaded with.
 */
public class ThirdStorageInfoModel implements Serializable {
    private String key;
    /**
     * uploadToken goes with key when the content is uploaded.
     */
    private String uploadToken;
    private String downloadUrl;

    public String getKey() {
        return key;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
