/*
 * Answers device and app-state questions: whether this app's package owns the top running task,
 * how many CPU entries the sysfs cpu directory lists, the platform SDK level, and the text body of
 * a URL. Every method is static and independent, with no shared state.
 */
package com.belnevio.freeza.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class SystemUtils {

	/**
	 * 判断应用是否在后台运行
	 * 
	 * @param context
	 * @return
	 *        true为在后台 false为在前台
	 */
	public static boolean isAppInBackground(Context context) {

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> ls = am.getRunningTasks(1); // 只获得最上层的任务清单

		// An empty task list is treated as foreground and returns false.
		if (!ls.isEmpty()) {
			ActivityManager.RunningTaskInfo task = ls.get(0); // 获得当前正在运行的task，因为指定了1，所以也只有一个
			// 判断正在运行的task的性质 ，到底是不是应用本身
			if (!task.topActivity.getPackageName().equals(
					context.getPackageName())) {
				return true;// App已经退到后台
			}
		}
		return false;
	}

	/**
	 * 判断应用是否在前台来显示
	 * 
	 * @return
	 */
	public static boolean isAppInForeground(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		ComponentName cn = taskList.get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		// Only the top task is inspected, and the app counts as foreground only when that task's
		// package equals the context's package name.
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(mContext.getPackageName()))
			return true;
		return false;
	}
	
	/**
	 * 获取系统CPU核数
	 * @return
	 */
	public static int getCpuCoreCount() {
		// Defaults to 2 when the listing is null, empty or throws; otherwise returns the number of
		// entries CpuCoreFilter accepts.
		int core = 2;

		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuCoreFilter());
			if (files != null && files.length > 0) {
				core = files.length;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return core;
	}
	
	 /** 
     * 获取系统版本
     * @return
     */  
    public static int getSdkVersion() {  
        int sdkVersion = 0;  
        try {  
        	// Build.VERSION.SDK holds the level as a string; a value that does not parse leaves 0.
        	sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);  
        } catch (NumberFormatException e) {  
            //DO NOTHING  
        }  
        return sdkVersion;  
    }
    
    /**
     * 读取url返回的文本内容
     * @param urlStr
     * @return
     */
    public static String fetchUrlText(String urlStr) {
		// A malformed URL returns "".
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e2) {
			return "";
		}
		URLConnection urlConn = null;
		try {
			urlConn = url.openConnection();
			// The connect timeout is 10 seconds; a failed connect is ignored and reading is still
			// attempted below.
			urlConn.setConnectTimeout(10000);
			urlConn.connect();
		} catch (IOException e2) {

		}
		BufferedReader bufferReader = null;
		String str = "";
		try {
			bufferReader = new BufferedReader(new InputStreamReader(urlConn
					.getInputStream(), "utf-8"));
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
					
				// Each line gets a trailing newline, so any non-empty result ends with one; a read
				// error returns whatever was collected so far.
				str = str + line +"\n";
			}
		} catch (IOException e) {

		} finally {
			if (bufferReader != null){
				try {
					bufferReader.close();
				} catch (IOException e) {
				} 
			}
		}

		return str;
	}
}
