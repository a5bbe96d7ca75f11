package com.belrebex.qoffice.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.uban.R;

/**
 * A view with a header, placed by addHeader, that a pull down from the top of the view shows:
 * pulled past the header's height and let go, it stays shown while the listener refreshes, until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final LinearLayout header;
	private final TextView indicator;
	private final T refreshableView;
	private final int touchSlop;
	private int headerHeight;
	private boolean refreshing;
	private boolean disableScrollingWhileRefreshing = true;
	private boolean needAutoSetSelection = true;
	private boolean pulling;
	private float downY;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		header.setPadding(0, padding, 0, padding);
		header.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		indicator = new TextView(context);
		indicator.setText(R.string.loading);
		indicator.setPadding(padding, 0, 0, 0);
		header.addView(indicator);
		refreshableView = createRefreshableView(context, attrs);
		// The header goes in before the refreshable view, as addHeader expects.
		addHeader(header);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The header is measured once, unconstrained, at its full height before setHeaderOffset
		// shrinks it. Later changes to the header, such as setShowIndicator, do not change
		// headerHeight.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		setHeaderOffset(0);
	}

	/**
	 * This is called from this constructor, before a subclass's field initializers and constructor
	 * body have run.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Places the header at the top of the refreshable view, before that view is added.
	 */
	protected abstract void addHeader(View header);

	/**
	 * Whether the view shows its first content at the top, so that a pull down means refresh.
	 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setShowIndicator(boolean show) {
		indicator.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	/**
	 * Whether the view goes back to its first item when a refresh completes.
	 */
	public void setNeedAutoSetSelection(boolean need) {
		needAutoSetSelection = need;
	}

	/**
	 * Ends the refresh and hides the header again; the refreshed content shows from the top when
	 * scrollToTop is set or auto selection is on and the refresh succeeded.
	 */
	public void onRefreshComplete(boolean scrollToTop, boolean succeeded) {
		refreshing = false;
		setHeaderOffset(0);
		// The content goes to the top when asked, or after a successful refresh with auto
		// selection on.
		if (scrollToTop || (needAutoSetSelection && succeeded)) {
			scrollContentToTop();
		}
	}

	protected abstract void scrollContentToTop();

	/** Shows offset pixels of the header, 0 to hide it: its top padding takes up the rest. */
	private void setHeaderOffset(int offset) {
		// The top padding is bottom padding + offset - headerHeight. With 24 px padding and height
		// 100, offset 0 gives -76, a header 0 high; offset 100 gives 24, the whole header.
		header.setPadding(0, header.getPaddingBottom() + offset - headerHeight, 0, header.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch is swallowed if scrolling is disabled, and otherwise left
		// to the content.
		if (refreshing) {
			return disableScrollingWhileRefreshing;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// A new down resets pulling and is not intercepted, so the content gets it.
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull starts only after the finger passes the touch slop downward while the view is
			// at its top. From then on, events come to onTouchEvent.
			if (event.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return disableScrollingWhileRefreshing;
		}
		// The header follows half the finger's travel, so a 100 px header needs a 200 px drag.
		int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// A down that reaches here is taken only when a pull could start.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// The header stretches to at most twice its height.
			setHeaderOffset(Math.min(pulled, headerHeight * 2));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (pulled >= headerHeight) {
				// refreshing is set before the listener runs, so isRefreshing is true inside
				// onRefresh.
				refreshing = true;
				setHeaderOffset(headerHeight);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				setHeaderOffset(0);
			}
			return true;
		default:
			return false;
		}
	}
}
