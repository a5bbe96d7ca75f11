/*
 * Tells the upload library to stop when either the manager-wide isCancle flag or this record's own
 * cancelled state is set, checking the manager flag first.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.qiniu.android.storage.UpCancellationSignal;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class UploadCancellationChecker implements UpCancellationSignal {

    final CloudDiskManager manager;
    final UploadInfoVo     uploadInfo;

    UploadCancellationChecker(CloudDiskManager manager, UploadInfoVo uploadInfo) {
        this.manager = manager;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public boolean isCancelled() {
        return manager.isCancle ? true : uploadInfo.isCancelled();
    }
}
