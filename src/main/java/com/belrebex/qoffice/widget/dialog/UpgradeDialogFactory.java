/*
 * Builds the upgrade prompt from VersionUpgradeInfo: the title includes the version, the message
 * is the description, and the positive button downloads through DownloadClickListener. Status 3
 * gives a dialog with no negative button that cannot be cancelled; any other status adds a "don't
 * download" button.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.content.res.Resources;

import com.belrebex.framework.service.upgrade.VersionUpgradeInfo;
import com.belrebex.uban.R;

public class UpgradeDialogFactory {

	/**
	 * The constructor is private because the class only offers a static factory method.
	 */
	private UpgradeDialogFactory() {

	}

	public static AlertDialog2 createUpgradeDialog(final Context context,
			final VersionUpgradeInfo info) {

		Resources resources = context.getResources();
		String titleText = resources.getString(R.string.find_new_version)
				+ "(v" + info.getVersion() + ")";
		String positiveText = resources.getString(R.string.download_install);
		String negativeText = resources.getString(R.string.donot_download);
		// Turns the two-character sequence backslash-n in the description into real line breaks.
		String messageText = info.getDescription().replace("\\n", "\n");

		AlertDialog2.Builder builder = new AlertDialog2.Builder(context)
				.setIcon(
						context.getResources()
								.getDrawable(R.drawable.logo))
				.setTitle(titleText)
				.setMessage(messageText)
				.setPositiveButton(positiveText,
						new DownloadClickListener(info, context));
		// Any status other than 3 gets a negative button that dismisses the dialog.
		if (!(info.getStatus() == 3)) {
			builder.setNegativeButton(negativeText, new DismissClickListener());
		} else {
			builder.setCancelable(false);
		}
		return builder.create();
	}

}
