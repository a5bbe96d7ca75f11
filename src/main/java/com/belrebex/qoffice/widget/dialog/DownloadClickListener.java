/*
 * Positive-button handler for the upgrade dialog: on click it starts an APK download through
 * FileDownloadUtils, using the info's URL as a Uri, the APK name as the title and the app name
 * followed by the version as the description, then dismisses the dialog.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.belrebex.framework.service.upgrade.FileDownloadUtils;
import com.belrebex.framework.service.upgrade.VersionUpgradeInfo;
import com.belrebex.uban.R;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	
	final VersionUpgradeInfo info;
	final Context context;

	DownloadClickListener(VersionUpgradeInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(info.getUrl());
		String title = info.getApkName();
		// The app name and the version are joined with no separator.
		String desc = context.getResources().getString(R.string.app_name) + info.getVersion();
		
		FileDownloadUtils.downloadApk(context, uri, title, desc);

		dialog.dismiss();
	}

	
}
