/*
 * Wires ChatJungeActivity's annotated fields and click handlers to views in its inflated layout,
 * and clears those fields again. bind looks up each required view by id and stores it in the
 * target field. It gives the five option views and the submit view a debouncing click listener
 * that calls the matching target method, while the edit text gets a field only. unbind nulls the
 * same seven fields so the activity stops holding the views.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class ChatJungeActivity$$ViewBinder<T extends ChatJungeActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the id is missing, so every id here
		// must exist in the layout the target inflates.
		view = finder.findRequiredView(source, R.id.junge1,
				"field 'mJunge1' and method 'onJunge1Click'");
		target.mJunge1 = finder.castView(view, R.id.junge1, "field 'mJunge1'");
		// ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so one tap runs
		// onJunge1Click once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onJunge1Click();
			}
		});
		view = finder.findRequiredView(source, R.id.junge2,
				"field 'mJunge2' and method 'onJunge2Click'");
		target.mJunge2 = finder.castView(view, R.id.junge2, "field 'mJunge2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onJunge2Click();
			}
		});
		view = finder.findRequiredView(source, R.id.junge3,
				"field 'mJunge3' and method 'onJunge3Click'");
		target.mJunge3 = finder.castView(view, R.id.junge3, "field 'mJunge3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onJunge3Click();
			}
		});
		view = finder.findRequiredView(source, R.id.junge4,
				"field 'mJunge4' and method 'onJunge4Click'");
		target.mJunge4 = finder.castView(view, R.id.junge4, "field 'mJunge4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onJunge4Click();
			}
		});
		view = finder.findRequiredView(source, R.id.junge5,
				"field 'mJunge5' and method 'onJunge5Click'");
		target.mJunge5 = finder.castView(view, R.id.junge5, "field 'mJunge5'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onJunge5Click();
			}
		});
		view = finder.findRequiredView(source, R.id.junge_content,
				"field 'mEditText'");
		target.mEditText = finder.castView(view, R.id.junge_content,
				"field 'mEditText'");
		view = finder.findRequiredView(source, R.id.junge_submit,
				"field 'mSubmitView' and method 'onSubmit'");
		// The submit view is kept as a plain View, so unlike the others it needs no cast.
		target.mSubmitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSubmit();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mJunge1 = null;
		target.mJunge2 = null;
		target.mJunge3 = null;
		target.mJunge4 = null;
		target.mJunge5 = null;
		target.mEditText = null;
		target.mSubmitView = null;
	}
}
