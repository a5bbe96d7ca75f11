package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws one extra header view over its top edge, configured by the adapter for the
 * first visible item.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Adapter interface. The list adapter must implement this interface.
	 */
	public interface PinnedHeaderAdapter {

		/**
		 * Pinned header state: don't show the header.
		 */
		public static final int STATE_GONE = 0;

		/**
		 * Pinned header state: show the header at the top of the list.
		 */
		public static final int STATE_VISIBLE = 1;

		/**
		 * Pinned header state: show the header. If the header extends beyond
		 * the bottom of the first shown element, push it up and clip.
		 */
		public static final int STATE_PUSHED_UP = 2;

		/**
		 * Computes the desired state of the pinned header for the given
		 * position of the first visible list item. Allowed return values are
		 * {@link #STATE_GONE}, {@link #STATE_VISIBLE} or
		 * {@link #STATE_PUSHED_UP}.
		 */
		int getHeaderState(int position);

		/**
		 * Configures the pinned header view to match the first visible list
		 * item.
		 * 
		 * @param header
		 *            pinned header view.
		 * @param position
		 *            position of the first visible list item.
		 * @param alpha
		 *            fading of the header view, between 0 and 255.
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int ALPHA_OPAQUE = 255;

	private View pinnedHeaderView;

	private PinnedHeaderAdapter adapter;

	private boolean isHeaderVisible;

	private int headerWidth;

	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (pinnedHeaderView != null) {
			// The header is not a real child, so it is positioned by hand at the top with its
			// measured size.
			pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeaderView != null) {
			// Measured with the list's own specs so headerWidth and headerHeight are ready before
			// onLayout.
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeaderView = view;

		// Disable vertical fading when the pinned header is present
		if (pinnedHeaderView != null) {
			// Removes the top fade so it does not show under the drawn header.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Every adapter passed in must implement PinnedHeaderAdapter. Any other adapter fails this
		// cast.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	/**
	 * Updates the layout position of the pinned header.
	 */
	public void updatePinnedHeader(int firstVisibleItem) {
		if (pinnedHeaderView == null) {
			return;
		}

		// Requires an adapter once a header view is set.
		switch (adapter.getHeaderState(firstVisibleItem)) {
		case PinnedHeaderAdapter.STATE_GONE: {
			isHeaderVisible = false;
			break;
		}

		case PinnedHeaderAdapter.STATE_VISIBLE: {
			adapter.configurePinnedHeader(pinnedHeaderView, firstVisibleItem, ALPHA_OPAQUE);
			if (pinnedHeaderView.getTop() != 0) {
				// Re-layout only happens when the header was moved, which avoids layout work on
				// every scroll.
				pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            }
			isHeaderVisible = true;
			break;
		}

		case PinnedHeaderAdapter.STATE_PUSHED_UP: {
			// Assumes at least one child is present when the state is STATE_PUSHED_UP.
			View firstView = getChildAt(0);
            int bottom = firstView.getBottom();
			int headerHeight = pinnedHeaderView.getHeight();
			int y;
            int alpha;
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
				// Fades in step with the push. For example, a height of 40 and a bottom of 10
				// gives y=-30 and alpha 255*10/40 = 63.
				alpha = ALPHA_OPAQUE * (headerHeight + y) / headerHeight;
			} else {
				y = 0;
                alpha = ALPHA_OPAQUE;
            }
			adapter.configurePinnedHeader(pinnedHeaderView, firstVisibleItem, alpha);
			if (pinnedHeaderView.getTop() != y) {
                pinnedHeaderView.layout(0, y, headerWidth, headerHeight+y);
            }
			isHeaderVisible = true;
			break;
		}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isHeaderVisible) {
			// Drawn after the children so the header stays on top of the list rows.
			drawChild(canvas, pinnedHeaderView, getDrawingTime());
		}
	}
}
