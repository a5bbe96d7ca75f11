/*
 * Scroll container for mail views with WebViews that lets a touch starting on a shown WebView
 * reach it while the container still scrolls. WebViews are collected once after inflation. For
 * touches on them, interception is left to ScrollView, but events go to this view's own
 * onTouchEvent without taking the gesture, and the final lift is claimed. The first focus request
 * from a visible MailWebView is redirected so its containing child becomes the focused child.
 */
package com.belrebex.mail.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class NonLockingScrollView extends ScrollView {

	private boolean isIntercepting = false;

	private final List<View> webViews = new ArrayList<View>();

	private boolean shouldForwardFocus = true;

	private final Rect hitRect = new Rect();

	public NonLockingScrollView(Context context) {
		super(context);
	}

	public NonLockingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonLockingScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Ends a gesture this view has been tracking: the lift goes to onTouchEvent and is claimed
		// so the WebView does not get it.
		if (getActionMasked(ev) == MotionEvent.ACTION_UP && isIntercepting) {
			isIntercepting = false;
			onTouchEvent(ev);
			return true;
		}

		if (isIntercepting || isTouchOnWebView(ev, webViews)) {
			// When ScrollView would intercept, the event drives this view's scrolling, yet false
			// is returned so the WebView keeps getting the gesture.
			isIntercepting = super.onInterceptTouchEvent(ev);
			if(isIntercepting){
				onTouchEvent(ev);
			}
			
			return false;
		}

		return super.onInterceptTouchEvent(ev);
	}

	private int getActionMasked(MotionEvent ev) {
		return ev.getAction() & MotionEvent.ACTION_MASK;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Only WebViews present when inflation finishes are tracked; ones added later are not.
		collectWebViews(this);
	}

	private void collectWebViews(View v) {
		if (v instanceof WebView) {
			webViews.add(v);
		} else if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0, size = vg.getChildCount(); i < size; ++i) {
				collectWebViews(vg.getChildAt(i));
			}
		}
	}

	private boolean isTouchOnWebView(MotionEvent ev, List<View> webViews) {

		int index = ev.getActionIndex();

		// Adds the scroll offset so the point is in content coordinates, the frame the hit
		// rectangles are compared in.
		float x = ev.getX(index) + getScrollX();
		float y = ev.getY(index) + getScrollY();

		// Check if we are touching a currently displayed/visible WebView
		for (View webView : webViews) {
			if (!isViewShown(webView)) {
				continue;
			}

			webView.getHitRect(hitRect);
			if (hitRect.contains((int) x, (int) y)) {
				return true;
			}
		}

		return false;
	}

	private static boolean isViewShown(View view) {
		// A view still animating counts as shown even if its visibility is no longer VISIBLE.
		return view.getVisibility() == View.VISIBLE ||
				view.getAnimation() != null;
	}

	/**
	 * The first time a visible {@link MailWebView} receives focus, the child
	 * requests focus for itself and the focus request for the WebView is passed
	 * on to the parent instead.
	 */
	@Override
	public void requestChildFocus(View child, View focused) {
		if (shouldForwardFocus && focused instanceof MailWebView &&
				focused.getGlobalVisibleRect(new Rect())) {

			// Cleared so only the first such request is redirected; later ones pass through
			// unchanged.
			shouldForwardFocus = false;

			super.requestChildFocus(child, child);

			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestChildFocus(this, focused);
			}

		} else {
			super.requestChildFocus(child, focused);
		}
	}
}
