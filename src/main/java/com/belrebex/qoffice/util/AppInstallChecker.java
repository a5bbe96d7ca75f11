/*
 * Reports whether the package manager knows a package by this name, including uninstalled packages
 * whose data was kept. A null or empty name gives false.
 */
package com.belrebex.qoffice.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {

	public static boolean isAppInstalled(Context context, String uri) {
		if (uri != null && !"".equals(uri)) {
			PackageManager manager = context.getPackageManager();
			try {
				manager.getApplicationInfo(uri,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return false;

	}

}
