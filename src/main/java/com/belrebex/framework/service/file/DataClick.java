/*
 * Records usage events in a static in-memory map, writes them to one text file per day under the
 * cache directory, and uploads the files of earlier days. onEvent adds to the map and calls
 * writeToSdcard once 20 entries are buffered. writeToSdcard groups entries by their yyyyMMdd day
 * string and empties the map on the caller's thread, then appends each day's text to its file on a
 * background task. uploadToServer, only when logged in, sends each file whose name is an earlier
 * day and deletes a file once its upload succeeds.
 */
package com.belrebex.framework.service.file;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.data.DataVo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 用户习惯统计类
 */
public class DataClick {
    /**
     * Name of the subdirectory of the app cache directory that holds one file per day, each named
     * by its yyyyMMdd string.
     */
    public static final String DATA_NAME = "yb_data";

    /**
     * Events waiting to be written, keyed by the millisecond time they were recorded;
     * writeToSdcard empties it.
     */
    public static Map<Long, DataVo> mDataMap = new HashMap<Long, DataVo>();

    /**
     * Stores the event time in seconds inside the value, while the map key is the millisecond
     * clock, so a second event in the same millisecond replaces the first.
     */
    public static void onEvent(int id) {
        DataVo vo = new DataVo();
        vo.id = id;
        vo.time = System.currentTimeMillis() / 1000;
        mDataMap.put(System.currentTimeMillis(), vo);

        // A size of 20 triggers a flush, so at most 20 events sit in memory before being handed to
        // the file writer.
        if (mDataMap.size() >= 20) {
            writeToSdcard();
        }
    }

    /**
     * Builds an eight-digit yyyyMMdd string in the default time zone; Calendar months start at 0,
     * hence the +1, and month 3 with day 7 appends "03" then "07". The fixed width lets
     * uploadToServer compare days as numbers.
     */
    static String getCurrentDay(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        StringBuffer sb = new StringBuffer();

        sb.append(String.valueOf(calendar.get(Calendar.YEAR)));
        int month = calendar.get(Calendar.MONTH) + 1;
        sb.append(month < 10 ? "0" + month : String.valueOf(month));
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        sb.append(day < 10 ? "0" + day : String.valueOf(day));

        return sb.toString();
    }

    /**
     * Each value is one day's events, each event's toString followed by CRLF, joined in HashMap
     * order, not time order. Does nothing when the buffer is empty.
     */
    public static void writeToSdcard() {
        if (mDataMap.size() > 0) {
            final Map<String, String> dayMap = new HashMap<String, String>();
            Set<Entry<Long, DataVo>> entrys = mDataMap.entrySet();
            for (Entry<Long, DataVo> entry : entrys) {
                String key = getCurrentDay(entry.getKey());
                if (dayMap.get(key) != null) {
                    dayMap.put(key, dayMap.get(key) + entry.getValue().toString() + "\r\n");
                } else {
                    dayMap.put(key, entry.getValue().toString() + "\r\n");
                }
            }
            // Emptied before the background write starts; dayMap already holds the text, so events
            // recorded meanwhile land in a fresh buffer and are not written twice.
            mDataMap.clear();
            BackgroundTaskRunner.execute(new Runnable() {
                
                @Override
                public void run() {
                    // mkdir creates only this last directory, so the cache directory itself must
                    // already exist.
                    String path = DiskCacheUtil.getCacheDirPath(BaseApplication.getInstance()) + File.separator + DATA_NAME;
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }

                    Set<Entry<String, String>> entrys = dayMap.entrySet();
                    for (Entry<String, String> entry : entrys) {
                        String key = entry.getKey();
                        // Appending, not overwriting, lets several flushes on the same day add to
                        // one file.
                        File file = new File(dir, key);
                        appendMethod(file, entry.getValue());
                    }
                }
            });
        }
    }

    /**
     * Nothing happens unless an account is logged in; the directory scan and the uploads are
     * started from a background task.
     */
    public static void uploadToServer() {
        if (AccountManager.getInstance().isLogin()) {
            BackgroundTaskRunner.execute(new Runnable() {
            
                @Override
                public void run() {
                    // Today's day string as a number; an earlier day's eight-digit name is always
                    // numerically smaller.
                    Long todayTime = Long.valueOf(getCurrentDay(System.currentTimeMillis()));
                    String path = DiskCacheUtil.getCacheDirPath(BaseApplication.getInstance()) + File.separator + DATA_NAME;
                    File dir = new File(path);
                    if (dir.exists()) {
                        // listFiles returns null when the path is not a readable directory, so
                        // both null and empty skip the loop.
                        File[] files = dir.listFiles();
                        if (files != null && files.length > 0) {
                            for (final File file : files) {
                                // only files of days before today are uploaded
                                if (Long.valueOf(file.getName()) < todayTime) {
                                    // Only a successful upload deletes the file; progress and
                                    // failure are ignored, so a file that fails stays and is tried
                                    // again on the next call.
                                    ServiceManager.getInstance().getFileManager().uploadData(file.getAbsolutePath(), new ApiCallback<Void>() {
                                        
                                        @Override
                                        public void onDataReceived(Void responseObject) {
                                            DiskCacheUtil.deletePath(file.getAbsolutePath());
                                        }

                                        @Override
                                        public void onProgress(Object uploadFile, int percentage) {
                                            
                                        }

                                        @Override
                                        public void onException(int status, String errorMsg) {
                                            
                                        }
                                        
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Opening with "rw" creates the file if absent, and seeking to its length makes every write an
     * append. writeBytes writes each char as its low eight bits only.
     */
    static void appendMethod(File file, String content) {
        RandomAccessFile randomFile = null;
        try {
            //获取RandomAccessFile对象
            randomFile = new RandomAccessFile(file, "rw");
            // 将记录指针移动到文件最后
            randomFile.seek(randomFile.length());
            //进行日志的写入
            randomFile.writeBytes(content);
        }
        catch (Exception e) {
            // Any failure is printed and swallowed, so the caller cannot tell and that content is
            // lost.
            e.printStackTrace();
        }
        finally {
            // Closed in finally only when the open succeeded; a failed open leaves randomFile
            // null.
            if (randomFile != null) {
                try {
                    randomFile.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
