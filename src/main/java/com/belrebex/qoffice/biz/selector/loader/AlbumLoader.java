/*
 * Queries MediaStore for external images and turns the rows into AlbumInfo albums and ImageItem
 * lists for the selectors. listAlbums groups images by bucket, builds each album from its newest
 * image whose file exists, and puts a combined entry with bucket id 0 first. listImages then
 * returns the images of one bucket, or of all buckets with a camera placeholder first for id 0.
 * ImageItems are kept in a path-keyed cache shared across calls until clearCache, and getInstance
 * creates the single instance lazily.
 */
package com.belrebex.qoffice.biz.selector.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.selector.support.AlbumInfo;
import com.belrebex.qoffice.biz.selector.support.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumLoader {


    private static AlbumLoader instance;
    /**
     * The second column counts image ids, which with the GROUP BY in listAlbums gives the number
     * of images in each bucket.
     */
    private static final String[] BUCKET_PROJECTION = {MediaStore.Images.Media.BUCKET_ID, "COUNT(" + MediaStore.Images.Media._ID + ") "};
	private static final String BUCKET_SELECTION = MediaStore.Images.Media.BUCKET_ID + " = ?";
	private static final String[] IMAGE_PROJECTION = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
	private static final String[] EMPTY_ARGS = new String[0];
    public static final String ORDER_BY_DATE_DESC = MediaStore.Images.Media.DATE_TAKEN + " DESC";

    /**
     * Keyed by file path, so a later listImages call returns the same ImageItem objects, and state
     * set on them, such as the index ImageSelectAdapter reads for selection, carries across album
     * switches.
     */
    private Map<String, ImageItem> imageCache;
    public static final int MAX_COUNT = 1000;
    /**
     * Passed as the thumbnail size by both selector adapters.
     */
    public static final int THUMB_SIZE = 300;
    private static final String[] PATH_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

    private AlbumLoader() {
        imageCache = new HashMap<String, ImageItem>();
    }

    public static AlbumLoader getInstance() {
        if (instance == null) {
            instance = new AlbumLoader();
        }
        return instance;
    }

    public List<AlbumInfo> listAlbums(Context context) {
        // Stays null if the resolver returns no cursor, so callers then get null rather than an
        // empty list.
        List<AlbumInfo> buckets = null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 在 selection 中拼出 GROUP BY，按相册分组并统计图片数
        String selection = MediaStore.Images.Media.BUCKET_ID + "!=0"+ ") GROUP BY (" + MediaStore.Images.Media.BUCKET_ID + " ";
        // The selection closes the parenthesis the provider puts around it, so the query becomes a
        // WHERE on nonzero bucket ids followed by GROUP BY bucket id.
        Cursor bucketCursor = context.getContentResolver().query(uri, BUCKET_PROJECTION, selection, null, ORDER_BY_DATE_DESC);
        if (bucketCursor != null) {
            buckets = new ArrayList<AlbumInfo>();
            try {
                if (bucketCursor.moveToFirst()) {

                    do {
                        long bucketId = bucketCursor.getLong(0);
                        // Column 1 is the per-bucket COUNT; a bucket for which buildAlbum finds no
                        // existing file comes back null and is left out.
                        AlbumInfo bucket = buildAlbum(context, bucketCursor.getInt(1), bucketId);
                        if(bucket != null){
                            buckets.add(bucket);
                        }
                    } while (bucketCursor.moveToNext());
                }
            } finally {
                bucketCursor.close();
            }

            // The combined entry is added only when at least one album was built, so a library
            // with no usable images gives an empty list.
            if(buckets.size()>0) {
                AlbumInfo bucket = buckets.get(0);
                // Bucket id 0 is the value AlbumListAdapter hides the count for and listImages
                // treats as all images; the entry borrows the first album's cover and starts
                // checked.
                AlbumInfo allImages = new AlbumInfo();
                allImages.bucketId = 0;
                allImages.coverPath = "\u6240\u6709\u56fe\u7247";
                allImages.dateAdded = bucket.dateAdded;
                allImages.name = bucket.name;
                allImages.checked = true;
                buckets.add(0, allImages);
            }
        }
        return buckets;
    }

    private AlbumInfo buildAlbum(Context context, int count, long bucketId){
        AlbumInfo bucket = null;
        bucket = new AlbumInfo();
        bucket.imageCount = count;
        bucket.bucketId = bucketId;
        bucket.checked = false;
        boolean flag = false;
        // The bucket id is written into the SQL as bucket_id in (id), and rows come back newest
        // first.
        String selection = new StringBuffer().append(MediaStore.Images.ImageColumns.BUCKET_ID).append(" in (").append(bucketId).append(")").toString();
        Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection, null, "datetaken DESC");
        try {
            while (cur.moveToNext()) {
                bucket.dateAdded = cur.getLong(0);
                bucket.name = cur.getString(1);
                if(TextUtils.isEmpty(bucket.name)){
                    continue;
                }
                // The label is the path's second-to-last segment, its folder;
                // "/storage/emulated/0/DCIM/Camera/a.jpg" gives "Camera". The loop goes on until a
                // row has such a folder and its file exists.
                String[] tem = bucket.name.split("/");
                if(tem.length>=2){
                    bucket.coverPath = tem[tem.length-2];
                    File f = new File(bucket.name);
                    if (f.exists())
                    {
                        flag = true;
                        break;
                    }
                }
            }
        } finally {
            cur.close();
        }

        // An album with no existing file is dropped by returning null.
        if(!flag){
            bucket = null;
        }

        return bucket;
    }

    public List<ImageItem> listImages(Context context, long albumId) {
        List<ImageItem> images = new ArrayList<ImageItem>();
        // Album 0 starts with the ImageItem(0, "") that ImageSelectAdapter draws as the camera
        // cell.
        if(albumId == 0){
            images.add(new ImageItem(0, ""));
        }
        Cursor cur = null;
        try {
            Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (albumId != 0) {
                // Filters by bucket through BUCKET_SELECTION, with the id passed as a bound
                // argument; album 0 queries every image.
                cur = context.getContentResolver().query(uri, PATH_PROJECTION, BUCKET_SELECTION, appendArg(String.valueOf(albumId)), ORDER_BY_DATE_DESC);
            } else {
                cur = context.getContentResolver().query(uri, PATH_PROJECTION, null, null, ORDER_BY_DATE_DESC);
            }

            if (cur != null) {
                while (cur.moveToNext()) {
                    long imageId = cur.getLong(0);
                    String path = cur.getString(1);

                    File f = new File(path);
                    // Rows whose file is missing on disk are skipped.
                    if (f.exists())
                    {
                        ImageItem image = imageCache.get(path);
                        if(image==null) {
                            image = new ImageItem(imageId, path);

                            imageCache.put(path, image);
                        }
                        images.add(image);
                    }
                }
            }
        } catch (Exception e) {
            // 查询出错时返回已读取的部分
        }
        finally {
            if (cur != null) {
                cur.close();
            }
        }
        return images;
    }

    /**
     * Returns null for a path that no listImages call has seen since the last clearCache.
     */
    public ImageItem getImage(String path){
        return imageCache.get(path);
    }

    /**
     * EMPTY_ARGS has length zero, so a non-null argument gives a one-element array, for example
     * "42" gives {"42"}; null gives the empty array.
     */
    private String[] appendArg(String arg) {
        if (arg != null) {
            String[] args = new String[EMPTY_ARGS.length + 1];
            System.arraycopy(EMPTY_ARGS, 0, args, 0, EMPTY_ARGS.length);
            args[EMPTY_ARGS.length] = arg;
            return args;
        }
        return EMPTY_ARGS;
    }

    public void clearCache(){
        imageCache.clear();
    }
}
