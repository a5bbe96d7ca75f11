/*
 * Caches a non-empty personal file list under the intro_file key through DiskCacheUtil, then
 * passes the result to the callback, even when it is null or empty.
 */
package com.belrebex.framework.service.clouddisk.impl;

import com.android.volley.Response;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;

import java.util.List;

class MyUDiskFilesListener implements Response.Listener<List<MyUDiskFile>> {

    final CloudDiskManager manager;
    final ApiCallback      callback;

    MyUDiskFilesListener(CloudDiskManager manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(List<MyUDiskFile> result) {
        // A null or empty list skips the save, so this call leaves any earlier cached copy as it
        // was.
        if (result != null && result.size() > 0) {
            // 缓存个人文件数据
            DiskCacheUtil.save(BaseApplication.getContext(), result, "intro_file");
        }
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }
}
