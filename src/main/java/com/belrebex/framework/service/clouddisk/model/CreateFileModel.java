package com.belrebex.framework.service.clouddisk.model;

/**
 * The server's answer to creating a cloud disk file: its ids and where to upload its content.
 */
public class CreateFileModel {
    private String fileId;
    private String fileName;
    private String objectId;
    /**
     * Carries the key and token the file's content is uploaded with.
     */
    private ThirdStorageInfoModel thirdStorageInfo;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getObjectId() {
        return objectId;
    }

    public ThirdStorageInfoModel getThirdStorageInfo() {
        return thirdStorageInfo;
    }

    @Override
    public String toString() {
        // thirdStorageInfo is left out, so the upload token never appears in this string.
        return "CreateFileModel{fileId=" + fileId + ", fileName=" + fileName + ", objectId=" + objectId + "}";
    }
}
