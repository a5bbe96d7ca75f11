/*
 * Fills AppInfoActivity's view fields from its layout and clears them again. bind looks up each id
 * with findRequiredView, which fails with the given description when the view is missing, and
 * checks typed fields with castView. The order button also gets a click listener that ends in
 * onOrderClick, and unbind sets the same seven fields back to null.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.uban.R;

public class AppInfoActivity$$ViewBinder<T extends AppInfoActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back = view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.app_icon, "field 'appIcon'");
		target.appIcon = (SimpleDraweeView) finder.castView(view, R.id.app_icon, "field 'appIcon'");
		// The description names both the field and the click method because this one view serves
		// both.
		view = finder.findRequiredView(source, R.id.order, "field 'order' and method 'onOrderClick'");
		target.order = (TextView) finder.castView(view, R.id.order, "field 'order'");
		// Clicks go through OrderClickListener, which filters rapid repeat taps before calling
		// onOrderClick.
		view.setOnClickListener(new OrderClickListener(this, target));
		view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
		target.desc = (TextView) finder.castView(view, R.id.desc, "field 'desc'");
		view = finder.findRequiredView(source, R.id.app_info_title_layout, "field 'titleLayout'");
		target.titleLayout = view;
		view = finder.findRequiredView(source, R.id.appinfo_content_layout, "field 'contentLayout'");
		target.contentLayout = view;
	}

	@Override
	public void unbind(T target) {
		target.back = null;
		target.title = null;
		target.appIcon = null;
		target.order = null;
		target.desc = null;
		target.titleLayout = null;
		target.contentLayout = null;
	}
}
