/*
 * Blurs the avatar bitmap into the header background. Then, only for the user's own default
 * avatar, it reads the cached avatar bytes, hashes them with MD5 and asks the file manager to
 * check the avatar. AvatarCheckCallback handles the answer and may reload the avatar.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belnevio.freeza.util.Md5Util;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.blur.BlurHelper;

class AvatarBlurRunnable implements Runnable {
    final AvatarBitmapSubscriber parent;
    final Bitmap bitmap;

    AvatarBlurRunnable(AvatarBitmapSubscriber parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    @TargetApi(16)
    public void run() {
        // A null blur result leaves the current background in place; SDK levels above 16 use
        // setBackground, and level 16 or below uses setBackgroundDrawable.
        Bitmap blurBitmap = BlurHelper.getInstance().blur(this.bitmap);
        if (blurBitmap != null)
            if (Build.VERSION.SDK_INT > 16) {
                this.parent.activity.topLayout.setBackground(new BitmapDrawable(blurBitmap));
            } else {
                this.parent.activity.topLayout.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
            }

        // The check runs only when isSelf is set, for a real userId (not -1), and for a default
        // avatar.
        if ((parent.isSelf) && (parent.userId != -1L) && (parent.isDefaultAvatar)) {
            // The disk cache is looked up under the avatarKey string itself; when no entry exists,
            // or it reads no bytes, the check is skipped.
            SimpleCacheKey cacheKey = new SimpleCacheKey(this.parent.avatarKey);
            try {
                BinaryResource binaryResource = Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(cacheKey);
                if (binaryResource != null) {
                    byte[] bytes = binaryResource.read();
                    if (bytes != null) {
                        // If md5 returns null, an empty string is sent as the hash instead.
                        String str = "";
                        if (Md5Util.md5(bytes) != null) {
                            str = Md5Util.md5(bytes);
                        }
                        ServiceManager.getInstance().getFileManager().checkAvatar(this.parent.avatarKey, str, new AvatarCheckCallback(this));
                    }
                }
            } catch (Exception localException) {
                // A failure in the cache read or the check call is only printed; the blurred
                // background already set is kept.
                localException.printStackTrace();
            }
        }
    }
}
