/*
 * Sends each decoded picture in the shared array to the chat activity in array order, skipping
 * slots whose decode produced nothing.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.framework.vo.im.PictureVo;

class PictureAddRunnable implements Runnable {

    final PictureLoadRunnable task;

    PictureAddRunnable(PictureLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (PictureVo picture : task.pictures) {
            if (picture != null) {
                task.activity.sendPicture(picture);
            }
        }
    }

}
