/*
 * Compresses the picture at one index of a shared path array and stores it at the same index of a
 * shared result array. It then counts down a latch so the task waiting on all loaders can
 * continue.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.util.PictureLoader;

import java.util.concurrent.CountDownLatch;

class PictureLoadRunnable implements Runnable {
    final ActUploadList activity;
    final String[] urls;
    final int index;
    final PictureVo[] pictures;
    final CountDownLatch latch;

    PictureLoadRunnable(ActUploadList activity, String[] urls, int index, PictureVo[] pictures,
                        CountDownLatch latch) {
        this.activity = activity;
        this.urls = urls;
        this.index = index;
        this.pictures = pictures;
        this.latch = latch;
    }

    @Override
    public void run() {
        PictureVo picture = PictureLoader.compressPictureDefault(activity, urls[index]);
        // A failed load leaves the slot null, and the collector skips null slots.
        if (picture != null) {
            pictures[index] = picture;
        }
        latch.countDown();
    }
}
