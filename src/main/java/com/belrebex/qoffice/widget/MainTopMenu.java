package com.belrebex.qoffice.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title over a menu that drops down when the title is tapped and folds up when an item is
 * picked, the picked item's text becoming the title. The menu items are the children after the
 * title, in the menu container.
 */
public class MainTopMenu extends LinearLayout implements View.OnClickListener {

	private static final long DURATION_MS = 200;

	final TextView titleView;
	final LinearLayout menuContainer;
	int menuHeight;
	private boolean expanded;

	public MainTopMenu(Context context) {
		this(context, null);
	}

	public MainTopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setOnClickListener(this);
		menuContainer = new LinearLayout(context);
		menuContainer.setOrientation(VERTICAL);
		addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(menuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds a menu item; the menu's full height is read once it is laid out, then it is folded.
	 */
	public void addMenuItem(View item) {
		item.setOnClickListener(this);
		menuContainer.addView(item);
		menuContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		post(new MainTopMenuMeasureTask(this));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v == titleView) {
			if (!expanded) {
				expand();
			}
		} else if (expanded) {
			collapse(v instanceof TextView ? ((TextView) v).getText().toString() : titleView.getText().toString());
		}
	}

	void expand() {
		expanded = true;
		titleView.setClickable(false);
		ValueAnimator animator = ValueAnimator.ofInt(0, menuHeight);
		animator.addUpdateListener(new MainTopMenuAnimatorUpdater(this));
		animator.setDuration(DURATION_MS);
		animator.start();
	}

	void collapse(String title) {
		expanded = false;
		ValueAnimator animator = ValueAnimator.ofInt(menuHeight, 0);
		animator.addUpdateListener(new MainTopMenuAnimatorUpdater(this));
		animator.addListener(new MainTopMenuCollapseEndListener(this, title));
		animator.setDuration(DURATION_MS);
		animator.start();
	}
}
