package com.belrebex.qoffice.biz.clouddisk.file;

/**
 * Progress callbacks for a file transfer: progress while it runs, then success or failure.
 */
public interface TransferCallback {

    /**
     * 进度
     */
    void onProgress(long progress, long speed);

    void onSuccess();

    void onFailure();
}
