/*
 * Copies upload progress from the storage library onto the record and passes it to any callback
 * registered in manager.callbackHashMap under the file id.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.qiniu.android.storage.UpProgressHandler;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class UploadProgressListener implements UpProgressHandler {

    final CloudDiskManager manager;
    final UploadInfoVo     uploadInfo;

    UploadProgressListener(CloudDiskManager manager, UploadInfoVo uploadInfo) {
        this.manager = manager;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void progress(String key, double percent) {
        // percent is a 0 to 1 fraction, so 0.5 on a 1000-byte file gives progress 50 and speed
        // 500. The int cast truncates, so 0.999 gives 99.
        int progress = (int) (percent * 100);
        long speed = (long)(1.0 * percent * uploadInfo.getFileSize());
        if(speed == Long.MAX_VALUE){
            uploadInfo.setSpeed(0L);
        }else{
            uploadInfo.setSpeed(speed);
        }
        uploadInfo.setProgress(progress);
        if (manager.callbackHashMap.get(uploadInfo.getFileId()) != null) {
            manager.callbackHashMap.get(uploadInfo.getFileId()).onProgress(progress, speed);
        }
    }
}
