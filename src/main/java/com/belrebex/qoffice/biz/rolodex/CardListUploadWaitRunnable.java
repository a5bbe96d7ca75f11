/*
 * Blocks its thread on a CountDownLatch. Once the count reaches zero, it posts
 * UploadCollectRunnable to AppRuntime's handler, handing it this object so it can read the
 * pictures and paths arrays.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.vo.im.PictureVo;

import java.util.concurrent.CountDownLatch;

class CardListUploadWaitRunnable implements Runnable {
    final ActUploadList uploadListActivity;
    final CountDownLatch latch;
    final PictureVo[] pictures;
    final String[] paths;

    CardListUploadWaitRunnable(ActUploadList uploadListActivity, CountDownLatch latch, PictureVo[] pictures, String[]
            paths) {

        this.uploadListActivity = uploadListActivity;
        this.latch = latch;
        this.pictures = pictures;
        this.paths = paths;
    }

    @Override
    public void run() {
        try {
            // await blocks until the count hits zero; a latch built with count 3 needs three
            // countDown calls first.
            latch.await();
            AppRuntime.getInstance().getHandler().post(new UploadCollectRunnable(this));
        } catch (InterruptedException e) {
            // On interruption nothing is posted; the progress dialog is hidden and the stack trace
            // printed.
            uploadListActivity.hideProgressDialog();
            e.printStackTrace();
        }
    }
}
