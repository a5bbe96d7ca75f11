/*
 * Lets an object decline or act on a given Activity.
 */
package com.belrebex.qoffice.biz.common;

import android.app.Activity;

public interface ActivityHandler {
	boolean canHandle(Activity activity);
	void handle(Activity activity);
}
