/*
 * Decodes one path into its own slot of a shared PictureVo array and then counts down a shared
 * latch. This lets several instances run in parallel while PictureLoadRunnable waits for all of
 * them; each instance writes only its own index.
 */
package com.belrebex.qoffice.biz.im;

import android.text.TextUtils;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.util.PictureLoader;

import java.util.concurrent.CountDownLatch;

class PictureDecodeRunnable implements Runnable {

    final ChatDetailActivity activity;

    final String[] paths;

    final PictureVo[] pictures;

    final int index;

    final CountDownLatch latch;

    PictureDecodeRunnable(ChatDetailActivity activity, String[] paths, int index, PictureVo[] pictures, CountDownLatch latch) {
        this.activity = activity;
        this.paths = paths;
        this.index = index;
        this.pictures = pictures;
        this.latch = latch;
    }

    @Override
    public void run() {
        PictureVo picture = null;
        // An empty or null path skips decoding and still counts down below.
        if (!TextUtils.isEmpty(paths[index])) {
            String mime = DiskCacheUtil.getMimeType(paths[index]);
            // GIFs are built from the file as is. Every other type, including one whose MIME type
            // is unknown, goes through default compression.
            if (!TextUtils.isEmpty(mime) && "image/gif".equals(mime.toLowerCase())) {
                picture = PictureLoader.buildPictureFromPath(activity, paths[index]);
            } else {
                picture = PictureLoader.compressPictureDefault(activity, paths[index]);
            }
        }
        // A failed or skipped decode leaves the slot untouched, and PictureAddRunnable skips null
        // slots.
        if (picture != null) {
            pictures[index] = picture;
        }
        // The count-down comes after the write, so the latch's happens-before rule makes the slot
        // visible to the thread returning from await.
        latch.countDown();
    }

}
