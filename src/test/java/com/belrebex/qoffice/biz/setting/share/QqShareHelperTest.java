/*
 * Shares two bitmaps of different sizes in a row through the share helper singleton. It then
 * decodes only the bounds of mycode.jpg in the disk cache directory and expects the 60 by 30
 * picture of the second share, not the 40 by 40 one of the first.
 */
package com.belrebex.qoffice.biz.setting.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing a picture to QQ, as the my-code screen shares its code. */
@RunWith(RobolectricTestRunner.class)
public class QqShareHelperTest {

    @Test
    public void aSecondShareSendsItsOwnPicture() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        QqShareHelper.getInstance().shareImage(screen, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), null);
        QqShareHelper.getInstance().shareImage(screen, Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888), null);

        BitmapFactory.Options shared = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; if the file
        // is missing or unreadable, the bounds will not read 60x30 and the assertion fails.
        shared.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(DiskCacheUtil.getDiskCacheDir(BaseApplication.getInstance()) + File.separator + "mycode.jpg", shared);
        assertEquals("60x30", shared.outWidth + "x" + shared.outHeight);
    }
}
