/*
 * A scroll view with a pull-down top region: it rests at scroll offset range - tipHeight and is
 * fully open at offset 0. TipLayoutListener measures range and tipHeight after the first layout
 * and scrolls into place. From then on, onScrollChanged snaps any in-range scroll back to the rest
 * offset unless isDragging is set, either by a touch or by Open/CloseAnimatorListener during an
 * animation. A release part-way lets the last finger direction choose animateOpen or animateClose,
 * which scroll through setT, while updateParallax moves the top layout and fades the tip.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.belrebex.uban.R;

public class PullLayout extends ScrollView{
    private ObjectAnimator animator;
    private float lastTouchY = -1;
    private float dragDelta = -1;
    /**
     * Holds the last non-zero finger movement between move events, where a positive value means
     * downward. It starts at -1, so a release after no movement closes.
     */
    private float moveDelta = -1;

    private int pullOffset;

    private int contentTravel;
    private View contentView;
    View topLayout;
    boolean showImage = false;
    View tipView;
    ImageView tipImage;
    /**
     * The full pull distance. When it equals tipHeight (both are zeroed in that case), pulling and
     * parallax are turned off.
     */
    int range;
    int tipHeight;
    /**
     * Set during touches and animations; while it is clear, onScrollChanged snaps to the rest
     * offset.
     */
    boolean isDragging;
    public PullLayout(Context context) {
        super(context);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowImg(boolean show)
    {
        showImage = show;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        setVerticalScrollBarEnabled(false);
        topLayout = findViewById(R.id.rl_top);
        tipImage = (ImageView)findViewById(R.id.iv);
        tipView = findViewById(R.id.tip);
        contentView = findViewById(R.id.ll_content);
        // range and tipHeight are unknown until the views are laid out, so TipLayoutListener fills
        // them in.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TipLayoutListener(this));
        com.lidroid.xutils.util.LogUtils.i("getScrollY():"+getScrollY());
        if (getScrollY() == 0) {
            tipView.setAlpha(0.0f);
        }
    }
    public void setTipImage(Bitmap bitmap)
    {
        tipImage.setImageBitmap(bitmap);
        tipView.setVisibility(VISIBLE);
        range = bitmap.getHeight();
        tipHeight = tipView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            canAnimate();
            clearAnimation();
            // Marked as dragging at touch down so that the scroll the finger starts is not snapped
            // back.
            isDragging = true;
            lastTouchY = ev.getY();
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A new touch stops a running open or close animation so the finger takes over.
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
        com.lidroid.xutils.util.LogUtils.i("detalY:"+dragDelta+",lastY:"+lastTouchY+",ev.getY:"+ev.getY()+",range:"+range+",rangeOfTip:"+tipHeight+",getScrollY():"+getScrollY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveDelta = (ev.getY() - lastTouchY)==0?moveDelta:ev.getY() - lastTouchY;  //同一屏幕点不计算
                lastTouchY = ev.getY();
                isDragging = true;
                if (getScrollY() != 0)
                {
                    dragDelta = 0;
                } else if (range != tipHeight) {
                    dragDelta = ev.getY() - lastTouchY; //负数为上拉，否则为下拉
                    if (dragDelta > 0)
                    {
                        setT((int) -dragDelta);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // On a release between offset 0 and range, a last movement downward opens and an
                // upward one closes, and ScrollView never sees the release. For example, with
                // range 600 and tip 100, an upward drag released at 300 animates to 500.
                if (getScrollY() > 0 && getScrollY() < range && range != tipHeight) {
                    if (moveDelta>0) {
                        animateOpen();
                    }else if(moveDelta<0) {
                        animateClose();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        com.lidroid.xutils.util.LogUtils.i("t:"+t+",range:"+range);
        if (t >= 0 && range != tipHeight && t <= range) {
            // The parallax follows while dragging or at the rest offset, and a step coming from a
            // negative offset does nothing. Any other in-range scroll, for example settling at 300
            // with range 600 and tip 100, jumps to the rest offset 500.
            if (isDragging || (t == range - tipHeight) || oldt < 0) {
                if (oldt >= 0)
                {
                    updateParallax(t);
                }
            } else
            {
                scrollTo(0, range - tipHeight);
            }
        }
    }
    /**
     * This is the setter for the animators' "t" property, so its name must stay setT; negative
     * offsets are ignored.
     */
    public void setT(int t)
    {
        com.lidroid.xutils.util.LogUtils.i("t:"+t);
        if (t>=0)
        {
            scrollTo(0,t);
        }
    }
    private void updateParallax(int scrollY) {
        float degree = (float) scrollY / range;
        if (scrollY >= 0)
        {
            // Translating the top layout by the scroll offset keeps it at the same place on
            // screen.
            ViewHelper.setTranslationY(topLayout, scrollY);
        } else
        {
            ViewHelper.setTranslationY(topLayout, 0);
        }
        if (range != tipHeight) {
            // The content moves by the scroll fraction times contentTravel, capped at range.
            ViewHelper.setTranslationY(contentView, degree*contentTravel>range?range:degree*contentTravel);
        }
        float scale;
        // The tip alpha ramps from 0 at range - 3*tipHeight to 1 at range - tipHeight; with range
        // 600 and tip 100 it is 0 at 300, 0.5 at 400 and 1 at 500.
        if (scrollY >= range - tipHeight*3)
        {
            scale = (3.0f * tipHeight - range + scrollY)/(2.0f * tipHeight);
        } else
        {
            scale = 0;
        }
        com.lidroid.xutils.util.LogUtils.i("t:"+scrollY+",range:"+range+",rangeOfTip:"+ tipHeight);
        tipView.setAlpha(scale);
    }
    private void adjustTopHeight(int scrollY)
    {
        float degree = (float) scrollY / range;
        topLayout.getLayoutParams().height = range - scrollY;
        topLayout.requestLayout();
    }
    public void toggle() {
        // state is null until an animation ends, so the first toggle opens.
        if (isOpen()) {
            animateClose();
        } else {
            animateOpen();
        }
    }

    State state;

    public boolean isOpen() {
        return state == State.Open;
    }

    private void springBack() {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t",
                    (int) -dragDelta / 5,0);
            animator.setDuration(500);
            animator.start();
        }
    }

    public void animateClose() {
        // Ignored while any animation runs; otherwise it scrolls, decelerating over 200 ms, from
        // the current offset to the rest offset.
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t", getScrollY(), range - tipHeight);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new CloseAnimatorListener(this));
            animator.setDuration(200);
            animator.start();
        }
    }

    public void animateOpen() {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t", getScrollY(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new OpenAnimatorListener(this));
            animator.setDuration(200);
            animator.start();
        }
    }

    public enum State {
        Open, Close
    }
}
