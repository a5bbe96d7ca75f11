/*
 * Blocks on a CountDownLatch. Once the count reaches zero, it posts UploadResultRunnable to
 * AppRuntime's handler, which reads this object's pictures, paths and cardShowActivity.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.vo.im.PictureVo;

import java.util.concurrent.CountDownLatch;

class CardShowUploadWaitRunnable implements Runnable {
    final ActCardShow cardShowActivity;
    final CountDownLatch latch;
    final PictureVo[] pictures;
    final String[] paths;

    CardShowUploadWaitRunnable(ActCardShow cardShowActivity, CountDownLatch latch, PictureVo[] pictures, String[] paths) {

        this.cardShowActivity = cardShowActivity;
        this.latch = latch;
        this.pictures = pictures;
        this.paths = paths;
    }

    @Override
    public void run() {
        try {
            // await blocks the calling thread until the count reaches zero, so running this on the
            // UI thread would freeze it.
            latch.await();
            AppRuntime.getInstance().getHandler().post(new UploadResultRunnable(this));
        } catch (InterruptedException e) {
            // On interruption nothing is posted; the dialog is hidden and the stack trace printed.
            cardShowActivity.hideProgressDialog();
            e.printStackTrace();
        }
    }
}
