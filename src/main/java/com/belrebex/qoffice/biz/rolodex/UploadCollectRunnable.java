/*
 * Collects the paths of the non-null pictures in the waiting task's array and passes them to the
 * upload list screen to save and upload. If fewer pictures loaded than were requested, an error
 * toast is shown first; for example, three requested paths with one failure show the toast and
 * then upload two. The progress dialog is hidden in every case, even when nothing loaded.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.uban.R;

import java.util.ArrayList;

class UploadCollectRunnable implements Runnable {
    final CardListUploadWaitRunnable task;

    UploadCollectRunnable(CardListUploadWaitRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        for (PictureVo o : task.pictures) {
            if (o != null) {
                paths.add(o.getPath());
            }
        }

        if (paths.size() < task.paths.length) {
            ToastUtils.showToast(task.uploadListActivity, R.string.error_upload);
        }

        if (paths.size() > 0) {
            String[] contents = paths.toArray(new String[paths.size()]);
            task.uploadListActivity.saveAndUpload(contents);
        }
        task.uploadListActivity.hideProgressDialog();
    }
}
