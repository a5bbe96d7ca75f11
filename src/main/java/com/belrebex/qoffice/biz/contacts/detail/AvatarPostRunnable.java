/*
 * Runs on the avatar view's thread to apply a loaded avatar. It records the URL on the activity
 * and shows a blurred copy of the bitmap. When caching, saving to disk and a known uid all hold,
 * it reads the image bytes back from Fresco's main disk cache and sends their MD5 with the URL to
 * the file manager's checkAvatar.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.graphics.Bitmap;

import com.belnevio.freeza.util.Md5Util;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.blur.BlurHelper;

class AvatarPostRunnable implements Runnable {
  final AvatarBitmapSubscriber parent;
  final Bitmap bitmap;

  AvatarPostRunnable(AvatarBitmapSubscriber parent, Bitmap bitmap) {
    this.parent = parent;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    parent.activity.avatarUrl = parent.avatarUrl;
    // If blurring returns null, the image view keeps its previous bitmap.
    Bitmap convertedBitmap = BlurHelper.getInstance().blur(bitmap);
    if (convertedBitmap != null) {
      parent.activity.avatarImage.setImageBitmap(convertedBitmap);
    }

    // A uid of -1 skips the check, as does useCache or saveToDisk being false.
    if (parent.useCache && parent.activity.uid != -1 && parent.saveToDisk) {
      // The lookup key is the avatar URL itself, so a miss simply yields a null resource.
      SimpleCacheKey cacheKey = new SimpleCacheKey(parent.avatarUrl);

      try {
        BinaryResource resource =
            Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(cacheKey);
        // A missing cache entry or a null byte array ends the check silently; a null hash is sent
        // as an empty string.
        if (resource != null) {
          byte[] bytes = resource.read();
          if (bytes != null) {
            // hash of the cached file, sent along so the avatar can be checked
            String md5 = Md5Util.getMd5(bytes) != null ? Md5Util.getMd5(bytes) : "";

            ServiceManager.getInstance()
                .getFileManager()
                .checkAvatar(
                    parent.avatarUrl, md5, new AvatarLoadCallback(this));
          }
        }
      } catch (Exception e) {
        // Any failure while reading the cache or starting the check is logged and dropped, and the
        // blurred image stays shown.
        e.printStackTrace();
      }
    }
  }
}
