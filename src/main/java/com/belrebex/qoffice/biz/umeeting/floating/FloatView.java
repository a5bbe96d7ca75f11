/*
 * A Chronometer that works as a draggable floating button in its own window. Touch handling tracks
 * the finger's raw screen position, shifted by the status bar height, and on each move sets the
 * window's x and y so the point first touched stays under the finger. On release, movement under
 * 10 pixels on both axes counts as a click and calls the listener stored by setOnClickListener. A
 * longer drag saves x and y to the "Setting" preferences, which FloatService reads when it is
 * created.
 */
package com.belrebex.qoffice.biz.umeeting.floating;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.belrebex.uban.R;

public class FloatView extends Chronometer {

	private float mTouchX;
	private float mTouchY;
	private float mStartX;
	private float mStartY;
	private float rawX;
	private float rawY;
	private SharedPreferences mShare;

	private WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams windowManagerParams = null;

	private OnClickListener mClickListener;

	public FloatView(Context context) {
		super(context);
		mShare = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
	}

	public void setWindowManagerLayout(
			WindowManager.LayoutParams windowManagerParams) {
		this.windowManagerParams = windowManagerParams;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect frame = new Rect();
		getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		rawX = event.getRawX();
		// The top of the visible display frame is subtracted so rawY is in the same vertical space
		// as the window's y.
		rawY = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Offset of the finger inside the view. Example: a touch at (20, 15) inside the view
			// with the finger at raw (300, 415) places the window at x 280, y 400.
			mTouchX = event.getX();
			mTouchY = event.getY();
			mStartX = rawX;
			mStartY = rawY;
			setAlpha(255);
			setBackgroundResource(R.drawable.bg_umeeting_action_floating_press);
			setTextColor(getResources().getColor(R.color.red));
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundResource(R.drawable.bg_umeeting_action_floating);
			setTextColor(getResources().getColor(R.color.s_white_color));
			updateViewPosition();
			mTouchX = mTouchY = 0;
			float xx = rawX - mStartX;
			float yy = rawY - mStartY;
			// Absolute distances from the press point, compared below against a 10-pixel click
			// threshold.
			xx = xx > 0 ? xx : xx * -1;
			yy = yy > 0 ? yy : yy * -1;
			// 移动距离很小时视为点击，否则保存位置
			if (xx < 10 && yy < 10) {
				if (mClickListener != null) {
					mClickListener.onClick(this);
				}
			} else {
				mShare.edit().putInt("x", windowManagerParams.x).commit();
				mShare.edit().putInt("y", windowManagerParams.y).commit();
			}
			setAlpha(80);
			break;
		}
		// Every event is consumed, so View's own click handling never runs and clicks arrive only
		// through mClickListener.
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		mClickListener = listener;
	}

	private void updateViewPosition() {
		// Window position equals finger position minus the in-view offset captured on ACTION_DOWN.
		windowManagerParams.x = (int) (rawX - mTouchX);
		windowManagerParams.y = (int) (rawY - mTouchY);
		windowManager.updateViewLayout(this, windowManagerParams);
	}
}
