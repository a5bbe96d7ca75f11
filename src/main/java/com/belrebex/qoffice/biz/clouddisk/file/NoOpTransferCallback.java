/*
 * Implements TransferCallback with empty methods, for callers that need a callback but ignore
 * progress and outcome.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

public class NoOpTransferCallback implements TransferCallback {
    @Override
    public void onProgress(long progress, long speed) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
