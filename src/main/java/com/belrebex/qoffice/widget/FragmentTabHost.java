package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host: a tab per fragment, as the support library's FragmentTabHost.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
