/*
 * Runs on AppRuntime's handler after the show screen's latch opens. It collects the non-null
 * picture paths, warns when fewer pictures than requested paths came back, and hides the progress
 * dialog. If at least one picture exists, it deletes the current card and opens the upload list
 * with those paths.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

class UploadResultRunnable implements Runnable {
    final CardShowUploadWaitRunnable waitRunnable;

    UploadResultRunnable(CardShowUploadWaitRunnable waitRunnable) {

        this.waitRunnable = waitRunnable;
    }

    @Override
    public void run() {

        List<String> selectPictureList = new ArrayList<String>();
        // Null slots are skipped; 3 pictures with one null give 2 paths.
        for (PictureVo vo : waitRunnable.pictures) {
            if (vo != null) {
                selectPictureList.add(vo.getPath());
            }
        }

        // With 3 paths and 2 pictures the error toast shows, but the 2 pictures still proceed.
        if (selectPictureList.size() < waitRunnable.paths.length) {
            ToastUtils.showToast(waitRunnable.cardShowActivity, R.string.error_upload);
        }

        waitRunnable.cardShowActivity.hideProgressDialog();
        // When no picture came back, the card is kept and no screen opens.
        if (selectPictureList.size() > 0) {
            String[] result = selectPictureList.toArray(new String[selectPictureList.size()]);
            waitRunnable.cardShowActivity.deleteCard();
            ActUploadList.startWithPaths(waitRunnable.cardShowActivity, result);
        }
    }
}
