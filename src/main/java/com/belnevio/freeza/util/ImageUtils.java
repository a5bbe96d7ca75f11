package com.belnevio.freeza.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as JPEG to files or bytes.
 */
public class ImageUtils {

	/**
	 * Saves bitmap as a JPEG of the given quality (0-100) at path, making its folder when missing.
	 * @return whether the file was written
	 */
	public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		// The parent folder is made only when missing; a path without a parent is written as it
		// is.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			// Replaces any existing file at path.
			out = new FileOutputStream(file);
			// Returns compress's own result, so an encoding failure also gives false.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean saveBitmap(String dir, String name, Bitmap bitmap, int quality) {
		return saveBitmap(new File(dir, name).getAbsolutePath(), bitmap, quality);
	}

	public static boolean saveBitmapToDir(String dir, String name, Bitmap bitmap, int quality) {
		return saveBitmap(dir, name, bitmap, quality);
	}

	public static boolean saveBitmapToFile(String path, Bitmap bitmap, int quality) {
		return saveBitmap(path, bitmap, quality);
	}

	/**
	 * The bitmap as JPEG bytes at full quality; with needRecycle the bitmap is recycled after.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Compressed before any recycling, since a recycled bitmap cannot be compressed. With
		// needRecycle, the caller must not use bitmap afterwards.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		if (needRecycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
