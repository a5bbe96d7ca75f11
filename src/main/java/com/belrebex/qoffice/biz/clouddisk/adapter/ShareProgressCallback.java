/*
 * Receives transfer events for one share item on whatever thread reports them. It forwards each
 * event as a ProgressRunnable posted to the adapter's handler, with code 1 for progress, 2 for
 * success and 3 for failure.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.qoffice.biz.clouddisk.file.TransferCallback;

class ShareProgressCallback
        implements TransferCallback {
    final ShareAdapter adapter;
    final DiskOrgShareModel model;
    final ShareViewHolder holder;

    ShareProgressCallback(ShareAdapter adapter, DiskOrgShareModel model,
            ShareViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onProgress(long progress, long speed) {
        // Progress and speed are stored on the model before posting, so the handler reads whatever
        // value the model holds when it runs, not a copy taken now.
        this.model.setProgress(progress);
        this.model.setSpeed(speed);
        adapter.handler.post(adapter.new ProgressRunnable(1,
                this.holder, this.model));
    }

    @Override
    public void onSuccess() {
        adapter.handler.post(adapter.new ProgressRunnable(2,
                this.holder, this.model));
    }

    @Override
    public void onFailure() {
        adapter.handler.post(adapter.new ProgressRunnable(3,
                this.holder, this.model));
    }

}
