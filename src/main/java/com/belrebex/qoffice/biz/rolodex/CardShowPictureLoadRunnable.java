/*
 * Runs one of several parallel picture loads. It compresses the picture at paths[index] and stores
 * it at the same index of pictures. It then counts down the shared latch, so whoever waits on it
 * learns when every load has ended.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.util.PictureLoader;

import java.util.concurrent.CountDownLatch;

/**
 * Loads one picture into its own slot of the shared array.
 */
class CardShowPictureLoadRunnable implements Runnable {
    final ActCardShow cardShowActivity;
    final String[] paths;
    final int index;
    final PictureVo[] pictures;
    /**
     * Shared by all loads of one batch; its initial count must equal the number of runnables
     * started, or the waiter is released early or never.
     */
    final CountDownLatch latch;

    CardShowPictureLoadRunnable(ActCardShow cardShowActivity, String[] paths, int index, PictureVo[] pictures, CountDownLatch
            latch) {

        this.cardShowActivity = cardShowActivity;
        this.paths = paths;
        this.index = index;
        this.pictures = pictures;
        this.latch = latch;
    }

    @Override
    public void run() {
        PictureVo vo = PictureLoader.compressPictureDefault(cardShowActivity, paths[index]);
        if (vo != null) {
            // A failed load leaves the slot null, which the result step counts as a failure.
            pictures[index] = vo;
        }
        // Counts down even on failure, otherwise the waiter would block forever.
        latch.countDown();
    }
}
