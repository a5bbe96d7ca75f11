/*
 * Decodes JPEG-or-other image bytes at a reduced sample size, crops the longer side around the
 * centre, rotates landscape images by 90 degrees, and writes the result as a JPEG into a
 * disk-cache file. The returned PictureVo carries the cropped bitmap's width, height and file
 * path; null comes back when no file could be created or writing fails.
 */
package com.belrebex.qoffice.biz.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.vo.im.PictureVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SquareImageSaver {

    public static PictureVo saveSquareThumbnail(Context context, byte[] image, int maxPixsLength) {
        // Integer division by 1280*720 (921600): for example 2,000,000 gives 2, so every second
        // pixel is kept on each axis; anything below 921600 gives 0, which the next line turns
        // into 1 (no down-sampling).
        int samplesize = maxPixsLength / (1280 * 720);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = samplesize == 0 ? 1 : samplesize;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        FileOutputStream fos = null;
        // Decoding uses the options above, so the width and height read next are already the
        // sampled dimensions.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length,options);
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        int start = 0;
        int top = 0;
        int rotate = 0;
        // crop the longer side around the centre; landscape images are also rotated
        if(bitmapW > bitmapH)
        {
            // Half the size difference is cut from each side; e.g. 1280x720 gives start 280 and a
            // width of 720. With an odd difference the integer division leaves the crop one pixel
            // off square.
            start = Math.abs(bitmapW - bitmapH) / 2;
            bitmapW -= start*2;
            rotate = 90;
        }
        else
        {
            top = Math.abs(bitmapW - bitmapH) / 2;
            bitmapH -= top*2;
        }
        Matrix matrix = new Matrix();
        if(rotate != 0)
        {
            matrix.postRotate(rotate);
        }
        // The matrix is applied after cropping, so for a landscape source the saved image's width
        // and height are swapped relative to the cropped region.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap,start,top,bitmapW,bitmapH,matrix,true);
        try {
            File file = DiskCacheUtil.createImageFile(context);
            // No cache file means nothing is written and null is returned; the finally block still
            // runs, with fos still null.
            if (file == null) return null;
            fos = new FileOutputStream(file);
            if (bitmap1 != null) {
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                PictureVo attach = new PictureVo();
                attach.setWidth(bitmap1.getWidth());
                attach.setHeight(bitmap1.getHeight());
                attach.setPath(file.getAbsolutePath());
                // The size is read into the PictureVo before recycling, because the bitmap cannot
                // be used after recycle.
                bitmap1.recycle();
                return attach;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
