package com.belrebex.qoffice.biz.clouddisk.file;

/**
 * Callback that ignores every event, for callers that need no progress.
 */
public class NoOpTransferCallback implements TransferCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onFinish() {
    }
}
