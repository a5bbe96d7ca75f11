/*
 * Holds an object id and its signed URL. DownloadSignatureListener copies signedUrl into the
 * UploadInfoVo as its download URL.
 */
package com.belrebex.framework.service.clouddisk.model;

public class FileSignatureModel {
    private String objectId;
    private String signedUrl;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }
}
