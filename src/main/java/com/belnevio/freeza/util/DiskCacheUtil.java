package com.belnevio.freeza.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.UUID;

/**
 * The app's folders for cache, temporary and saved files, and reading, writing, copying and
 * deleting files in them.
 */
public class DiskCacheUtil {

	private static final String TEMP_DIR = "temp";
	private static final String AUDIO_DIR = "audio";
	private static final String BACKUP_SUFFIX = "_backup";

	/**
	 * Root of the shared storage, without a trailing separator.
	 */
	public static String getRootDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The app's cache folder: on the external storage when it is mounted, else the internal one.
	 */
	public static File getCacheDir(Context context) {
		File dir = null;
		// getExternalCacheDir can still return null when mounted, so the fallback below covers
		// both cases.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		// Does nothing when the folder already exists.
		dir.mkdirs();
		return dir;
	}

	/**
	 * The cache subfolder called name, made when missing.
	 */
	public static String getCacheDir(Context context, String name) {
		return makeDir(new File(getCacheDir(context), name)).getAbsolutePath();
	}

	/**
	 * The folder that keeps a copy of getCacheDir(context, name).
	 */
	public static String getBackupCacheDir(Context context, String name) {
		// For example, name "images" gives the folder "images_backup" beside it in the same cache
		// folder.
		return makeDir(new File(getCacheDir(context), name + BACKUP_SUFFIX)).getAbsolutePath();
	}

	public static String getCacheDirPath(Context context) {
		return getCacheDir(context).getAbsolutePath();
	}

	public static String getDiskCacheDir(Context context) {
		return getCacheDirPath(context);
	}

	public static String getCachePath(Context context) {
		// Always the internal cache, unlike getCacheDirPath, which prefers external storage.
		return makeDir(context.getCacheDir()).getAbsolutePath();
	}

	/**
	 * The external cache folder, or null when there is no external storage.
	 */
	public static String getExternalCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		return dir == null ? null : dir.getAbsolutePath();
	}

	public static String getTempPath(Context context) {
		// The temporary folder is always internal, whichever storage getCacheDir(context) picks.
		return makeDir(new File(context.getCacheDir(), TEMP_DIR)).getAbsolutePath();
	}

	public static File getFileDir(Context context) {
		return context.getFilesDir();
	}

	public static File getAudioDir(Context context) {
		return makeDir(new File(getCacheDir(context), AUDIO_DIR));
	}

	/**
	 * A new file name in the temporary folder; the file itself is not made.
	 */
	public static File getTempFile(Context context) {
		// A random UUID name, so repeated calls do not collide.
		return new File(getTempPath(context), UUID.randomUUID().toString());
	}

	public static File getTempImageFile(Context context) {
		return new File(getTempPath(context), UUID.randomUUID().toString() + ".jpg");
	}

	public static File createTempImageFile(Context context) {
		return getTempImageFile(context);
	}

	public static File newCacheFile(Context context) {
		return new File(getCacheDir(context), UUID.randomUUID().toString());
	}

	/**
	 * A new empty JPEG file in the cache folder, or null when it cannot be made.
	 */
	public static File createImageFile(Context context) {
		// createNewFile returns false for a file that already exists. That file is then returned
		// as it is, not emptied.
		File file = new File(getCacheDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			file.createNewFile();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The whole content of the file at path, or null when it cannot be read.
	 */
	public static byte[] readBytes(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the length at open time. A single read may fill less than
			// asked, so it loops until the buffer is full or the stream ends.
			byte[] bytes = new byte[(int) file.length()];
			int offset = 0;
			int len;
			while (offset < bytes.length && (len = in.read(bytes, offset, bytes.length - offset)) != -1) {
				offset += len;
			}
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Writes bytes to the file, making its folder when missing.
	 * @return whether all was written
	 */
	public static boolean writeToFile(byte[] bytes, File file) {
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		OutputStream out = null;
		try {
			// Replaces any earlier content; this is not an append.
			out = new FileOutputStream(file);
			out.write(bytes);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean writeFile(byte[] bytes, String dir, String name) {
		return writeToFile(bytes, new File(dir, name));
	}

	public static boolean saveBytes(byte[] bytes, String dir, String name) {
		return writeFile(bytes, dir, name);
	}

	/**
	 * Keeps a Serializable object in the cache folder under name.
	 */
	public static boolean saveObject(Context context, Object object, String name) {
		// object must be Serializable. Otherwise NotSerializableException, an IOException, makes
		// this return false.
		File file = new File(getCacheDirPath(context), name);
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(object);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * The object kept by saveObject under name, or null when there is none or it cannot be read.
	 */
	public static Object readObject(Context context, String name) {
		File file = new File(getCacheDirPath(context), name);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public static boolean save(Context context, Object object, String name) {
		return saveObject(context, object, name);
	}

	public static Object get(Context context, String name) {
		return readObject(context, name);
	}

	/**
	 * Reads the whole file into memory. A folder or a missing source gives false, since readBytes
	 * returns null.
	 */
	public static boolean copyFile(File source, File target) {
		byte[] bytes = readBytes(source.getAbsolutePath());
		return bytes != null && writeToFile(bytes, target);
	}

	/**
	 * Moves the content of folder from into folder to, replacing what to held.
	 */
	public static boolean moveDir(String from, String to) {
		File source = new File(from);
		File target = new File(to);
		// The target is removed first so the rename does not run into an existing folder.
		deletePath(to);
		if (source.renameTo(target)) {
			return true;
		}
		// Reached when renaming fails, for example across storages. Only files directly in from
		// are copied; a subfolder makes copyFile fail, and the move returns false with from kept.
		makeDir(target);
		File[] files = source.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!copyFile(file, new File(target, file.getName()))) {
					return false;
				}
			}
		}
		deletePath(from);
		return true;
	}

	public static boolean deleteFile(String path) {
		// Null or empty path gives false; folders are never deleted by this.
		return !TextUtils.isEmpty(path) && deleteFile(new File(path));
	}

	public static boolean deleteFile(File file) {
		return file != null && file.isFile() && file.delete();
	}

	public static boolean delete(String path) {
		return deleteFile(path);
	}

	/**
	 * Deletes the file or the folder at path with all it holds.
	 */
	public static void deletePath(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		deleteTree(new File(path));
	}

	private static void deleteTree(File file) {
		// listFiles is null for a plain file, which ends the recursion. Children go first because
		// delete fails on a folder that still holds files.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	public static long getFileSize(File file) {
		return file == null ? 0 : file.length();
	}

	/**
	 * Size in bytes shown as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
	 */
	public static String formatSize(long size) {
		DecimalFormat format = new DecimalFormat("#.##");
		// Limits are powers of 1024. 1024 * 1024 * 1024 = 1073741824 still fits in an int. For
		// example, 1048576 gives "1MB" and 5368709120 gives "5GB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024d) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / (1024d * 1024)) + "MB";
		}
		return format.format(size / (1024d * 1024 * 1024)) + "GB";
	}

	/**
	 * The file name's extension without the dot, or "" when it has none.
	 */
	public static String getExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		// A dot before the last slash belongs to a folder name. For example, "a.b/c" gives "", and
		// so does "file." with its trailing dot.
		if (dot < 0 || dot < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(dot + 1);
	}

	public static String getFileExtension(String fileName) {
		return getExtension(fileName);
	}

	/**
	 * The MIME type named by the path's extension, or null when it is unknown.
	 */
	public static String getMimeType(String path) {
		if (path == null) {
			return null;
		}
		String type = URLConnection.guessContentTypeFromName(path);
		if (type == null) {
			// Fallback from URLConnection's table to MimeTypeMap with the extension lower-cased.
			// An empty extension gives null.
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path).toLowerCase());
		}
		return type;
	}

	private static File makeDir(File dir) {
		dir.mkdirs();
		return dir;
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				// A failing close is only logged, so callers keep the result they already had.
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
