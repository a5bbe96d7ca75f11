/*
 * Draws a vertical strip of index letters and turns touches on it into letter selections. The view
 * height is split into 27 equal slots, and a shorter list is centred by skipping (27 - count) / 2
 * slots; onDraw and dispatchTouchEvent must use the same rule so that a touched slot maps to the
 * letter drawn there. Each new letter under the finger goes to the listener, is highlighted
 * through selectedIndex and appears in a centred popup. On release the highlight clears, and
 * DismissRunnable closes the popup 800 ms later through the shared handler.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.qoffice.util.AppHelper;

public class BladeView extends View
{
	String[] letters = {"#", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	private OnLetterSelectedListener listener;
	private Context context;

	PopupWindow popupWindow;
	private TextView popupText;

	/**
	 * -1 means no letter is highlighted; touch down and move set it, and release resets it.
	 */
	int selectedIndex = -1;

	public BladeView(Context context)
	{
		super(context);

		this.context = context;
	}

	public BladeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.context = context;
	}

	public void setBList(String[] list)
	{
		letters = list;
	}

	Paint paint = new Paint();
	boolean isTouching = false;

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
        if (isTouching)
        {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
		int height = getHeight();
		int width = getWidth();
		// The slot height does not depend on the list length; for example, a 540 px view gives 20
		// px slots.
		int singleHeight = height / 27;

		for (int i = 0; i < letters.length; i++)
		{
			// The text size is the slot height minus 3 only when the slot is taller than 5 px, for
			// example 17 for a 20 px slot; otherwise the reset paint's size is used.
			if (singleHeight - 5 > 0)
			{
				com.lidroid.xutils.util.LogUtils.i("TextSize:"+(singleHeight-3));
				paint.setTextSize(singleHeight-3);
			}

            paint.setColor(-6710887);
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			if (i == selectedIndex)
			{
				paint.setColor(Color.parseColor("#fa565a"));
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of slot i plus the centring offset; for 10 letters
			// in 20 px slots the offset is 8 slots, so the first baseline is at 180.
			float yPos = singleHeight * i + singleHeight + ((27 - letters.length) / 2) * singleHeight;

			canvas.drawText(letters[i], xPos, yPos, paint);
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		// 点击y坐标所占总高度的比例*27，再减去上方空出的格数，即为点击字母的位置
		int oldChoose = selectedIndex;
		// Continuing that example, y = 190 gives slot 9, and subtracting 8 gives index 1, the
		// letter whose slot spans 180 to 200.
		int item = (int) ((y / getHeight()) * 27);
        com.lidroid.xutils.util.LogUtils.i("item:"+item+",LastItem:"+(item-(27-letters.length)/2));
        item = item - (27 - letters.length) / 2;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
            isTouching = true;
			// This fires only when the index changes and lies inside the list, so holding on one
			// letter or touching the empty margins selects nothing new.
			if (oldChoose != item && item >= 0 && item < letters.length) {
				selectLetter(item);
				selectedIndex = item;
				invalidate();
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (oldChoose != item && item >= 0 && item < letters.length) {
				selectLetter(item);
				selectedIndex = item;
				invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			isTouching = false;
			selectedIndex = -1;
			scheduleDismiss();
			invalidate();
			break;

		default:
			break;
		}
		
		return true;
	}

	private TextView createIndicateTextView()
	{
		TextView indicateText = new TextView(getContext());
		indicateText.setBackgroundColor(Color.parseColor("#55888888"));
		indicateText.setTextColor(Color.parseColor("#77fa565a"));
		indicateText.setTextSize(30);
		indicateText.setGravity(Gravity.CENTER);
		return indicateText;
	}

    private Handler handler = new Handler();
    
    Runnable dismissRunnable = new DismissRunnable(this);

    private void showLetterPopup(String letter) {
        // 取消尚未执行的隐藏，避免再次按下时弹窗被关闭
        handler.removeCallbacks(dismissRunnable);
        // The popup and its text view are built on first use and then reused, with both sides
        // sized by AppHelper.pxFromDimension(context, 70).
        if (popupWindow == null)
        {
            popupText = createIndicateTextView();
            popupWindow = new PopupWindow(popupText, AppHelper.pxFromDimension(context, 70), AppHelper.pxFromDimension(context, 70));
        }
        popupText.setText(letter);
        // A popup that is already open is only updated, so a drag across many letters keeps one
        // window.
        if (popupWindow.isShowing())
        {
            popupWindow.update();
        } else
        {
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void scheduleDismiss() {
        handler.postDelayed(dismissRunnable, 800);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	public void setOnItemClickListener(OnLetterSelectedListener listener)
	{
		this.listener = listener;
	}

	private void selectLetter(int section)
	{
		// The popup is shown only when a listener is set, because both calls sit under this one
		// guard.
		if (listener != null && section >= 0 && section < letters.length)
		{
			listener.onLetterSelected(letters[section]);
            showLetterPopup(letters[section]);
		}
	}

	public interface OnLetterSelectedListener
	{
		void onLetterSelected(String letter);
	}
}
