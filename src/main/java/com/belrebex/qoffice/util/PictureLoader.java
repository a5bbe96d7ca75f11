/*
 * Turns a local image file or a Uri into a PictureVo that points at a new, randomly named file in
 * the disk cache. Small images are copied as they are and flagged as GIFs. Every other image goes
 * through compressPicture, which decodes it within a bounding box, applies its EXIF rotation and
 * saves it as a JPEG. The Uri and default-size entry points all end in compressPicture.
 * getCacheFile falls back to the source file when compression yields null.
 */
package com.belrebex.qoffice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.ImageUtils;
import com.belnevio.freeza.util.ImageUtils2;
import com.belrebex.framework.vo.im.PictureVo;

import java.io.File;
import java.util.UUID;

public class PictureLoader {

    /**
     * Default bounding box of 720 by 1280, used by the *Default methods and by getCacheFile.
     */
    public static final int DEFAULT_WIDTH = 720;
    public static final int DEFAULT_HEIGHT = 1280;

    public static PictureVo buildPictureFromPath(Context context, String path) {
        PictureVo entity = null;
        try {
            // The file is copied before its dimensions are read. When the compress branch is
            // taken, the returned path is the new JPEG, not this copy.
            String name = UUID.randomUUID().toString() + ".gif";
            String cachePath = DiskCacheUtil.getCachePath(context);
            File dst = new File(cachePath, name);
            File file = new File(path);
            DiskCacheUtil.copyFile(file, dst);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without loading pixels. A file
            // that cannot be decoded leaves them at zero or below, which sends it to compression.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            
            // The size limit is 4,096,000 bytes. For example, a 300 by 200 file of 1 MB is kept as
            // a copy with isGif true, while a 600 by 400 file goes to compressPicture.
            if (DiskCacheUtil.getFileSize(file) < (1000 * 4 * 1024) && width > 0 && height > 0 && width <= 500 && height <= 500) {
                entity = new PictureVo();
                entity.setPath(dst.getAbsolutePath());
                entity.setWidth(width);
                entity.setHeight(height);
                entity.setIsGif(true);
            } else {
                entity = PictureLoader.compressPictureDefault(context, path);
            }
        } catch (Exception e) {
            // Any failure, including a failed copy, returns null instead of throwing.
            entity = null;
        }
        return entity;
    }
    
    public static PictureVo compressPictureDefault(Context context, String path) {
        return compressPicture(context, path, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }
    
    public static PictureVo compressPicture(Context context, String path, int maxWidth, int maxHeight) {
        PictureVo entity = null;
        // Rotation is read from the source file before decoding, because a decoded Bitmap carries
        // no EXIF data.
        int orientation = ImageUtils2.getExifRotation(context, path, null);
        Bitmap bmp = ImageUtils2.decodeBitmapWithin(path, maxWidth, maxHeight);
        if (bmp != null) {
            Bitmap rotated = ImageUtils2.rotateBitmap(bmp, orientation);
            if (rotated != null) {
                String name = UUID.randomUUID().toString() + ".jpg";
                String cachePath = DiskCacheUtil.getCachePath(context);
                // Quality is chosen from the unrotated bitmap. The width and height stored below
                // come from the rotated one, so they reflect the rotation.
                int quality = ImageUtils2.getCompressQuality(context, bmp);
                if (ImageUtils.saveBitmap(cachePath, name, rotated, quality)) {
                    entity = new PictureVo();
                    entity.setWidth(rotated.getWidth());
                    entity.setHeight(rotated.getHeight());
                    entity.setPath(cachePath + File.separator + name);
                    // The rotated bitmap is recycled whether or not the save succeeds, so callers
                    // receive only the file path.
                    rotated.recycle();
                } else {
                    rotated.recycle();
                }
            }
        }
        // Null when decoding, rotating or saving fails.
        return entity;
    }
    
    public static PictureVo compressUriDefault(Context context, Uri uri) {
        return compressUri(context, uri, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }
    
    public static PictureVo compressUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        PictureVo entity = null;
        if (uri == null) {
            return entity;
        }
        String path = uri.getPath();
        // Only file: Uris are used through their path directly. Any other scheme, such as
        // content:, is first copied to a temporary file.
        if (!"file".equals(uri.getScheme())) {
            // 非 file 协议的 Uri 先转换为本地文件路径
            path = ImageUtils2.copyUriToTempFile(context, uri);
        }
        entity = compressPicture(context, path, maxWidth, maxHeight);
        return entity;
    }

    /**
     * The picture compressed into the cache, or the original file when it cannot be decoded.
     */
    public static File getCacheFile(Context context, String path) {
        PictureVo entity = compressPictureDefault(context, path);
        return entity != null ? new File(entity.getPath()) : new File(path);
    }
}
