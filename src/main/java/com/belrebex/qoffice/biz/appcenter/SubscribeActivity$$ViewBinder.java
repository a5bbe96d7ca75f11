/*
 * Fills SubscribeActivity's back, title, subscribeList and empty_layout fields from its layout,
 * failing with the given description if a view is missing and checking typed fields with castView;
 * unbind sets those four fields back to null.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back = view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.subscribe_list, "field 'subscribeList'");
		target.subscribeList = (ListView) finder.castView(view, R.id.subscribe_list, "field 'subscribeList'");
		view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
		target.empty_layout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
	}

	@Override
	public void unbind(T target) {
		target.back = null;
		target.title = null;
		target.subscribeList = null;
		target.empty_layout = null;
	}
}
