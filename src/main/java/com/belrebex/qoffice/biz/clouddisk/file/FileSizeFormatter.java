/*
 * Combines a lazily created singleton, which builds paths under external storage and reads or
 * writes small text files, with static helpers for cloud-disk files. The static side formats byte
 * counts, extracts extensions, and lists a directory with folders first. It also manages a
 * per-user download directory under the cache root; clearCache deletes that directory's entries
 * and then empties three database tables.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileSizeFormatter {

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * building separate instances.
     */
    private static FileSizeFormatter instance = null;
    private static final String DISK_DIR_PATH = "/youban/disk/";
    private final String basePath;

    private FileSizeFormatter() {
        // Captured once, with a trailing separator, so getPath can append names directly.
        basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static enum CacheResult {
        SUCCESS, EXITS, ERROR;
    }

    /**
     * 文件清理进度
     */
    public interface ProgressListener {
        /**
         * clearCache passes (int)(i / count * 100) after each existing file it deletes, so values
         * stay below 100: four files report 0, 25, 50 and 75.
         */
        void onProgress(int rate);
    }

    public static synchronized FileSizeFormatter getInstance() {
        if (instance == null) {
            instance = new FileSizeFormatter();
        }
        return instance;
    }

    public String getPath(String dir_cache, String file_name) {
        return basePath + dir_cache + File.separator + file_name;
    }

    public String getPath(String file_name) {
        return basePath + file_name;
    }

    /**
     * 写入文件
     */
    public void writeFile(Context context, String filename, String data) {
        try {
            if (data == null) {
                // A null payload is written as an empty file; MODE_PRIVATE replaces rather than
                // appends, so old content is lost.
                data = "";
            }
            FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.close();
        } catch (Exception e) {
            // Failures are printed and swallowed; callers get no signal that the write did not
            // happen.
            e.printStackTrace();
        }
    }

    /**
     * 读取文件
     */
    public String readFile(Context context, String filename) {
        // Returns "" when the file cannot be opened, but null when readStream hits an IOException
        // while reading.
        String result = "";
        try {
            FileInputStream fis = context.openFileInput(filename);
            result = readStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取文件
     */
    public String readFile(String absPath) {
        String result = "";
        try {
            FileInputStream fis = new FileInputStream(absPath);
            result = readStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取文件流的全部内容
     */
    private String readStream(FileInputStream is) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies in 512-byte chunks, then decodes the collected bytes with the platform
            // default charset via toString.
            byte[] buffer = new byte[512];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            is.close();
            return bos.toString();
        } catch (IOException e) {
            Log.i("FileTest", e.getMessage());
        }
        return null;
    }

    public String getFileName(String path) {
        // Takes everything after the last separator; a path with none is returned whole.
        return StringUtils.isEmpty(path) ? "" : path.substring(path.lastIndexOf(File.separator) + 1);
    }

    public String getFileNameWithoutExtension(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // dot <= 0 covers both a missing dot and a leading one, so ".nomedia" keeps its full name,
        // while "/a/b/report.txt" gives "report".
        if (dot <= 0) {
            return path.substring(path.lastIndexOf(File.separator) + 1);
        } else {
            return path.substring(path.lastIndexOf(File.separator) + 1, dot);
        }
    }

    public long getFileSize(String path) {
        long size = 0L;
        File fs = new File(path);
        if (fs != null && fs.exists()) {
            size = fs.length();
        }
        return size;
    }

    public static String formatSize(long size) {
        // Zero and negative sizes both print "0" with no unit, and a missing path in getFileSize
        // reaches here as 0.
        if (size <= 0) {
            return "0";
        }

        DecimalFormat df = new DecimalFormat("##.##");
        // Output is always in K or M: 1536 bytes give 1.5 and print "1.5K"; 1024 K or more
        // switches to M, and nothing goes past M, so 2 GB prints "2048M".
        float tempSize = size / (float) 1024;
        if (tempSize >= 1024) {
            return df.format(tempSize / 1024) + "M";
        } else {
            return df.format(tempSize) + "K";
        }
    }

    /**
     * 格式化文件大小. 
     * <li>B
     * <li>KB
     * <li>MB
     * <li>GB
     */
    public static String formatSizeWithUnit(long size) {
        final long ONE_KB = 1024;
        final long ONE_MB = ONE_KB * ONE_KB;
        final long ONE_GB = ONE_MB * ONE_KB;

        float size4Show;
        String pattern;
        // The largest unit reached wins. GB always keeps one decimal, while MB and KB drop
        // decimals above 100: 1536 gives "1.5 KB", 153600 gives "150 KB", and 512 gives "512 B".
        // String.format uses the default locale, so the decimal mark can differ.
        if (size >= ONE_GB) {
            size4Show = size / (float) ONE_GB;
            pattern = "%.1f GB";
        } else if (size >= ONE_MB) {
            size4Show = size / (float) ONE_MB;
            if (size4Show > 100) {
                pattern = "%.0f MB";
            } else {
                pattern = "%.1f MB";
            }
        } else if (size >= ONE_KB) {
            size4Show = size / (float) ONE_KB;
            if (size4Show > 100) {
                pattern = "%.0f KB";
            } else {
                pattern = "%.1f KB";
            }
        } else {
            return size + " B";
        }
        return String.format(pattern, size4Show);
    }

    /**
     * 由文件名提取扩展名
     */
    public static String extractExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            // Returns the text after the last dot, so "a.tar.gz" gives "gz". With no dot, a
            // trailing dot, an empty string or null, the input comes back unchanged, so "README"
            // returns "README".
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < (fileName.length() - 1)) {
                return fileName.substring(i + 1);
            }
        }
        return fileName;
    }

    public static ArrayList<File> listFiles(String rootDir) {
        ArrayList<File> result = new ArrayList<File>();
        File file = new File(rootDir);
        File[] childs = file.listFiles();
        // Returns null, not an empty list, when the path is missing, is not a directory, or is
        // empty; callers must check for null.
        if (childs == null || childs.length == 0) {
            result = null;
        } else {
            for (File f : childs) {
                result.add(f);
            }
            Collections.sort(result, new FileDirComparator());
        }

        return result;
    }

    public static List<UploadInfoVo> prepareList(List<UploadInfoVo> list) {
        if (list != null) {
            // Sorts in place. Collections.sort is stable and the comparator ties all entries of
            // the same kind, so directories move ahead while each group keeps its incoming order.
            Collections.sort(list, new UploadInfoDirComparator());
        }
        return list;
    }

    /**
     * 获取云盘存储的根路径
     */
    public static String getDownloadDir() {
        // For a user id u1 the result is the cache root followed by "/youban/disk/u1/", and the
        // directory is created if it does not exist yet.
        String result = DiskCacheUtil.getRootDir() + DISK_DIR_PATH + AccountManager.getInstance().getUserId() + "/";
        File dir = new File(result);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return result;
    }

    public static void clearCache(ProgressListener l) {
        // Builds the same path as getDownloadDir but does not create it; a missing or empty
        // directory skips deletion, and only direct children are deleted.
        ArrayList<File> fileList = FileSizeFormatter
                .listFiles(DiskCacheUtil.getRootDir() + DISK_DIR_PATH + AccountManager.getInstance().getUserId() + "/");

        if (fileList != null && fileList.size() > 0) {
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                if (fileList.get(i).exists()) {
                    fileList.get(i).delete();
                    if (l != null) {
                        l.onProgress((int) (1.0f * i / size * 100));
                    }
                }
            }
        }

        // Database tables are cleared after the file pass, whether or not any file was deleted.
        DatabaseManager.getInstance().getCloudDiskManagerManager().deleteAll();
        DatabaseManager.getInstance().getDiskOrgShareManagerManager().deleteAll();
        DatabaseManager.getInstance().getDiskShareManagerManager().deleteAll();
    }
}
