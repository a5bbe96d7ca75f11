package com.belrebex.qoffice.biz.clouddisk.file;

/**
 * Progress callbacks for a file transfer, called in the order start, progress, finish.
 */
public interface TransferCallback {
    void onStart();

    /**
     * 进度
     */
    void onProgress(long current, long total);

    void onFinish();
}
