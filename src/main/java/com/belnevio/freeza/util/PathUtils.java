package com.belnevio.freeza.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's logs and images, and their sizes.
 */
public class PathUtils {

	private static final String LOG_DIR = "log";
	private static final String IMAGE_DIR = "image";

	public static String getLogPath(Context context) {
		// Only the path; unlike DiskCacheUtil's folders, this one is not created here.
		return new File(context.getFilesDir(), LOG_DIR).getAbsolutePath();
	}

	/**
	 * The log folder on the external storage; the internal one when there is none.
	 */
	public static File getExternalLogDir(Context context) {
		// getExternalFilesDir gives null when external storage is not available.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return new File(dir, LOG_DIR);
	}

	public static String getImagePath(Context context) {
		// Always under the internal cache, while getImageCachePath may be external, so the two
		// paths can differ.
		return new File(DiskCacheUtil.getCachePath(context), IMAGE_DIR).getAbsolutePath();
	}

	public static String getImageCachePath(Context context) {
		return new File(DiskCacheUtil.getCacheDirPath(context), IMAGE_DIR).getAbsolutePath();
	}

	/**
	 * Bytes held by the files in folder and its subfolders; 0 for a missing folder.
	 */
	public static long getFolderSize(File folder) {
		if (folder == null || !folder.exists()) {
			return 0;
		}
		// A plain file ends the recursion with its own length. An unreadable folder, where
		// listFiles gives null, counts as 0.
		if (folder.isFile()) {
			return folder.length();
		}
		long size = 0;
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				size += getFolderSize(file);
			}
		}
		return size;
	}
}
