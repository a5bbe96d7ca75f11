/*
 * Waits on its own thread until every decode task has counted down the shared latch, then posts a
 * PictureAddRunnable to the app handler, so the pictures are sent from that handler's thread in
 * array order.
 */
package com.belrebex.qoffice.biz.im;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.vo.im.PictureVo;

import java.util.concurrent.CountDownLatch;

class PictureLoadRunnable implements Runnable {

    final ChatDetailActivity activity;

    final CountDownLatch latch;

    final PictureVo[] pictures;

    PictureLoadRunnable(ChatDetailActivity activity, CountDownLatch latch, PictureVo[] pictures) {
        this.activity = activity;
        this.latch = latch;
        this.pictures = pictures;
    }

    @Override
    public void run() {
        try {
            // Wait for all pictures to be decoded, then add them on the handler's thread
            latch.await();
            AppRuntime.getInstance().getHandler().post(new PictureAddRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
