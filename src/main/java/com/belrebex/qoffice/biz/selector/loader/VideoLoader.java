/*
 * Lists every video in external MediaStore as ImageFolder records for the video selector, in the
 * provider's default order. For each video row it runs a second query against the thumbnail table
 * for that video id and, if a row is found, stores the thumbnail path as the cover. The
 * ImageFolder fields are reused: count holds the video id, name the file path and id the duration
 * in milliseconds, which VideoSelectAdapter formats. getInstance creates the single instance
 * lazily.
 */
package com.belrebex.qoffice.biz.selector.loader;

import android.database.Cursor;
import android.provider.MediaStore;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.qoffice.biz.selector.support.ImageFolder;

import java.util.ArrayList;
import java.util.List;

public class VideoLoader {

    private static VideoLoader instance;
    String[] projection = new String[]{
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION
    };

    private VideoLoader() {
    }

    public static VideoLoader getInstance() {
        if (instance == null) {
            instance = new VideoLoader();
        }
        return instance;
    }

    public List<ImageFolder> listVideos() {
        // Stays null when the resolver returns no cursor, so callers then get null instead of an
        // empty list.
        List<ImageFolder> result = null;
        List<ImageFolder> videoFolders = new ArrayList<>();
        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};

        String[] mediaColumns = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION
        };

        Cursor cursor = BaseApplication.getInstance().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mediaColumns, null, null, null);
        if (cursor != null) {
            result = videoFolders;
            if (cursor.moveToFirst()) {
                do {
                    ImageFolder videoFolder = new ImageFolder();
                    // 视频id
                    int id = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Video.Media._ID));
                    // One extra query per video, filtered by that video's id written into the
                    // selection.
                    Cursor thumbCursor = BaseApplication.getInstance().getContentResolver()
                            .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                                    null, null);
                    // Without a thumbnail row the cover path is left unset.
                    if (thumbCursor.moveToFirst()) {
                        // 缩略图路径
                        String thumbPath = thumbCursor.getString(thumbCursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        videoFolder.setCoverPath(thumbPath);
                    }
                    thumbCursor.close();

                    // The count field carries the MediaStore video id.
                    videoFolder.setCount(id);
                    // 视频文件路径
                    String name = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    videoFolder.setName(name);
                    // 视频时长
                    long duration = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // The duration in milliseconds goes into the id field, the value that
                    // VideoSelectAdapter.formatDuration reads.
                    videoFolder.setId(duration);

                    videoFolders.add(videoFolder);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

}
