/*
 * ScrollView with a collapsible header, scrolled between 0 (expanded) and range - tipRange
 * (collapsed), where RangeMeasureListener sets range to the header height and tipRange to the
 * title-bar height. Drags scroll it, gestures at either end go to the children, and a release
 * midway animates the "t" property (setT) to one end. onScrollChanged clamps the offset, pins the
 * header and cross-fades the name and title texts. The package listeners write range, tipRange,
 * scrolling, state and rangeReady directly.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnevio.freeza.util.Logger;
import com.lidroid.xutils.util.LogUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

public class PersonPullLayout extends ScrollView {

    public enum PullState {
        Open, Close
    }

    /**
     * Previous touch Y; onTouchEvent updates it on each move, but onInterceptTouchEvent only on
     * down.
     */
    private float lastY = -1;
    private float deltaY = -1;
    /**
     * Last non-zero move; positive means the finger went down. On release it picks expand or
     * collapse.
     */
    private float moveDelta = -1;
    View topView;
    View slideBottom;
    View tipView;
    View titleBar;

    /**
     * Header height, later increased by the tip height in resetTipHeight.
     */
    int range;
    int tipRange;

    private TextView nameText;
    private TextView titleText;

    /**
     * Only one open/close animation runs at a time: collapse and expand return early while it
     * runs, and a touch cancels it.
     */
    private ObjectAnimator animator;

    /**
     * Null until the first animation ends, so isOpen is false and toggle expands.
     */
    PullState state;

    /**
     * True during a drag or animation; while it is false, onScrollChanged snaps offsets short of
     * the collapsed limit to that limit.
     */
    boolean scrolling;

    // stays true until the header and title bar heights have been measured
    boolean rangeReady = true;

    private Context context;
    private boolean hasBottomBar = true;
    private boolean pullEnabled = true;

    /**
     * False keeps the header where it is: touches go to the children and never scroll this view.
     */
    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

    public void setHasBottomBar(boolean hasBottomBar) {
        this.hasBottomBar = hasBottomBar;
        LogUtils.i("hasBottomBar:" + this.hasBottomBar);
        // Only an explicit pixel height changes; FILL_PARENT is kept. Without a bottom bar the
        // height grows by AppHelper's pixels for 60, and it grows again on every such call.
        // slideBottom must already be set, which happens during inflation.
        if(slideBottom.getLayoutParams().height != LayoutParams.FILL_PARENT) {
            ViewGroup.LayoutParams params = slideBottom.getLayoutParams();
            int curHeight = slideBottom.getLayoutParams().height;
            params.height = curHeight + (this.hasBottomBar ? 0 : AppHelper.pxFromDimension(context, 60));
        }
    }

    public void resetTipHeight() {
        tipView.setVisibility(VISIBLE);

        // Raises the collapsed limit by the tip height from the last layout pass, not from the
        // visibility change above; each call adds it again.
        range += tipView.getHeight();

        LogUtils.i("zpy:resetTipHeight:" + slideBottom.getMeasuredHeight() + ",tip:" + tipView.getHeight());

        tipView.getViewTreeObserver().addOnGlobalLayoutListener(new BottomHeightListener(this));
    }

    public PersonPullLayout(Context context) {
        super(context);
        this.context = context;
    }

    public PersonPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PersonPullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        setVerticalScrollBarEnabled(false);

        topView = findViewById(R.id.rl_top);
        slideBottom = findViewById(R.id.slide_bottom);
        tipView = findViewById(R.id.tip);

        titleBar = findViewById(R.id.title_bar);

        nameText = (TextView) findViewById(R.id.tv_name);
        titleText = (TextView) findViewById(R.id.title);

        // Heights are unknown until layout; the listener records them and clears rangeReady.
        topView.getViewTreeObserver().addOnGlobalLayoutListener(new RangeMeasureListener(this));

        LogUtils.i("getScrollY():" + getScrollY());
        if (getScrollY() == 0) {
            nameText.setAlpha(1.0f);
            titleText.setAlpha(0f);
        }
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (!pullEnabled) {
            return false;
        }
        // Until the heights are measured, this view intercepts every gesture, so the children get
        // none.
        if (rangeReady) {
            return result;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canAnimate();
                clearAnimation();
                scrolling = true;
                // 发生按下事件 记录y坐标 触发
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getY() - lastY;

                // Here delta is measured from the down point. When collapsed and moving up, or at
                // the top and pulling down, the gesture stays with the children.
                if (getScrollY() >= range - tipRange && delta <= 0) {
                    return false;
                }

                if (getScrollY() == 0 && delta > 0) {
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        LogUtils.i("zpy:super.onInterceptTouchEvent(ev):" + super.onInterceptTouchEvent(ev));

        result = super.onInterceptTouchEvent(ev);
        return result;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        if (!pullEnabled) {
            return false;
        }
        // A new touch stops a running open/close animation so the finger takes over.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        LogUtils.i("detalY:" + deltaY + ",lastY:" + lastY + ",ev.getY:" + ev.getY() + ",range:" + range + ",rangeOfTip:" + tipRange + ",getScrollY():"+getScrollY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 发生按下事件 记录y坐标 触发
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getY() - lastY;
                // 没有位移时保留上一次的方向
                if (delta != 0) {
                    moveDelta = delta;
                }

                lastY = ev.getY();

                if (getScrollY() >= range - tipRange && moveDelta <= 0) {
                    return false;
                }

                scrolling = true;
                // 判断是否拖动
                if (getScrollY() == 0) {
                    if (range != tipRange) {
                        deltaY = ev.getY() - lastY;
                        if (deltaY > 0) {
                            setT((int) -deltaY);
                            return false;
                        }
                    }
                } else {
                    deltaY = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                scrolling = false;
                // Released midway: with range 600, tipRange 120 and offset 200, a last move of +5
                // expands to 0 and -5 collapses to 480. Returning false skips the ScrollView
                // fling.
                if (getScrollY() > 0 && getScrollY() < range && range!=tipRange) {
                    if (moveDelta > 0) {
                        expand();
                    } else if (moveDelta < 0) {
                        collapse();
                    }

                    return false;
                }
                break;
        }
        result = super.onTouchEvent(ev);
        return result;
    }

    @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtils.i("t:"+t+",range:"+range);
        // Clamp: with range 600 and tipRange 120, an offset of 500 is pulled back to 480.
        if (t > range - tipRange) {
            scrollTo(0, range - tipRange);
        } else if (range == tipRange || t > range - tipRange) {

        } else if (scrolling || t == range - tipRange || oldt < 0) {
            // Header effects follow drags, animations and the collapsed limit, but the first
            // change after a negative offset is skipped.
            if (oldt >= 0) {
                animateScroll(t);
            }
        } else {
            // An idle offset short of the limit jumps to the collapsed position.
            scrollTo(0, range - tipRange);
        }
    }

    /**
     * Setter for the animator's "t" property; negative values are dropped, so the offset never
     * goes above 0.
     */
    public void setT(int t) {
        LogUtils.i("t:"+t);
        if (t >= 0) {
            scrollTo(0, t);
        }
    }

    private void animateScroll(int t) {
        float key = (float) t / (float) range;
        // Translating by the offset keeps the header fixed on screen while the content scrolls
        // under it.
        if (t >= 0) ViewHelper.setTranslationY(topView, t);
        else ViewHelper.setTranslationY(topView, 0);

        float alpha;
        float alpha1;
        // The title fades in over the last 2 * tipRange of scroll: with range 600 and tipRange
        // 120, alpha is 0 up to t 240, 0.5 at 360 and 1 at 480. The name gets 1 - alpha.
        if (t < range - tipRange * 3) {
            alpha = 0;
        } else {
            alpha = (3f * tipRange - range + t) / (2f * tipRange);
        }

        alpha1 = 1 - alpha;
        Logger.log("animateScroll", "t:"+t+",range:"+range+",rangeOfTip:"+tipRange);
        nameText.setAlpha(alpha1);
        titleText.setAlpha(alpha);
    }

    private void adjustTopHeight(int t) {
        topView.getLayoutParams().height = range - t;
        topView.requestLayout();

        float key = (float) t / (float) range;
    }

    public void toggle() {
        if (isOpen()) {
            collapse();
        } else {
            expand();
        }
    }

    public boolean isOpen() {
        return state == PullState.Open;
    }

    @SuppressWarnings("unused") private void bounceBack() {
        if (animator != null && animator.isRunning()) {
            return;

        }
        animator = ObjectAnimator.ofInt(this, "t", new int[] {(int) -deltaY / 5, 0});
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 缩起
     */
    public void collapse() {

        if (animator != null && animator.isRunning()) {
            return;
        }

        // Animates from the current offset to the collapsed limit in 200 ms via setT; the call is
        // ignored while an animation runs.
        animator = ObjectAnimator.ofInt(this, "t", new int[] {getScrollY(), range - tipRange});
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new CloseAnimatorListener(this));
        animator.setDuration(200);
        animator.start();
    }

    /**
     * 展开
     */
    public void expand() {
        if (animator != null && animator.isRunning()) {
            return;
        }

        animator = ObjectAnimator.ofInt(this, "t", new int[] {getScrollY(), 0});
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new OpenAnimatorListener(this));
        animator.setDuration(200);
        animator.start();
    }
}
