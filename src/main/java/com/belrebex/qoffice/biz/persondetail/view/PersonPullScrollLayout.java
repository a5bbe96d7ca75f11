/*
 * Drags the whole ScrollView up between two limits, snaps it to the nearer limit on release, and
 * reports drag progress through ScrollCallback. Both onInterceptTouchEvent and onTouchEvent go
 * through handleTouch. On release, animateToY starts the Scroller, and computeScroll then moves
 * the top each frame. setMinY must be called before the first touch, because that view's bottom
 * edge becomes the upper stop.
 */
package com.belrebex.qoffice.biz.persondetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.belrebex.qoffice.biz.persondetail.callback.ScrollCallback;

/**
 * 可上下拖动自身位置的ScrollView，拖动时回调拖动进度
 */
public class PersonPullScrollLayout extends ScrollView {
    /**
     * Marks a limit or height that has not been read yet; they are captured lazily at the first
     * ACTION_DOWN, after layout.
     */
    private static final int UNSET_VALUE = -1000;

    /**
     * topLimit is the resting top; bottomLimit is numerically smaller, so the view moves upward
     * from topLimit toward bottomLimit.
     */
    private float topLimit = UNSET_VALUE;
    private float bottomLimit = UNSET_VALUE;
    /** view高度 */
    private float viewHeight = UNSET_VALUE;

    /** 平滑移动用的Scroller */
    private Scroller scroller;
    /** 回调接口 */
    private ScrollCallback callback;

    /** 按下时的top，用来计算拖动后的位置 */
    private float startTop = UNSET_VALUE;

    /**
     * Set once a drag moves the top; a plain tap leaves it false, and ACTION_UP then does not
     * consume the event.
     */
    private boolean moved = false;

    public PersonPullScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public PersonPullScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonPullScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PersonPullScrollLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * 设置滚动回调接口
     * 
     * @param callback
     */
    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    /**
     * scroller滚动自身view
     */
    public void computeScroll() {
        // 先调用父类的computeScroll()方法
        super.computeScroll();
        // 判断scroller是否执行完毕
        if (scroller.computeScrollOffset()) {
            // Moves the view's own top, not its content. Within 5 px of the end it jumps to the
            // final value, so the top matches the limit exactly for the == checks in handleTouch.
            setTop(scroller.getCurrY());
            if (Math.abs(scroller.getCurrY() - scroller.getFinalY()) < 5) {
                setTop(scroller.getFinalY());
            }
            // 通知视图重绘
            postInvalidate();
            notifyScrollProgress();
        }
    }

    /**
     * If this is unset at the first touch, ACTION_DOWN throws and the catch falls back to plain
     * ScrollView handling.
     */
    private View minYView;

    public void setMinY(View minYView) {
        this.minYView = minYView;
    }

    /**
     * touch start x
     */
    private int downRawX;
    /**
     * touch start y
     */
    private int downRawY;
    private int deltaX;
    private int deltaY;
    private int startScrollY;

    /**
     * onAction为1时来自onInterceptTouchEvent，为2时来自onTouchEvent
     */
    private boolean handleTouch(int onAction, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    if (topLimit == UNSET_VALUE) {
                        // 首次按下时记录初始位置
                        topLimit = getTop();
                    }
                    if (bottomLimit == UNSET_VALUE) {
                        bottomLimit = minYView.getTop() + minYView.getHeight();
                    }
                    if (viewHeight == UNSET_VALUE) {
                        viewHeight = getHeight();
                    }

                    // 标识开始拖动
                    startTop = getTop();
                    startScrollY = getScrollY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    moved = false;

                    // The intercept path leaves DOWN to ScrollView so child views still get it;
                    // onTouchEvent returns true so the rest of the gesture keeps arriving.
                    if (onAction == 1) {
                        return super.onInterceptTouchEvent(event);
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    if (onAction == 1) {
                        return super.onInterceptTouchEvent(event);
                    } else {
                        return super.onTouchEvent(event);
                    }
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Midpoint of the limits: with 600 and 200 it is 400, so a release above y 400
                // snaps to 200, otherwise the view goes back to 600.
                float closeToBottom = bottomLimit + (topLimit - bottomLimit) / 2;
                if (getY() < closeToBottom) {
                    animateToY((int) bottomLimit);
                } else {
                    animateToY((int) topLimit);
                }
                return moved;
            case MotionEvent.ACTION_MOVE:
                // getTop(): Distance from top of your parent 就是相对于 parent 的 top
                // event.getRawY(): Distance from top of physical device 就是相对于物理屏幕(整个截屏的)
                // 的一个高度差,屏幕旋转对 rawY 没有影响
                try {
                    // 1.判断是否需要移动
                    deltaX = (int) (event.getRawX() - downRawX);
                    deltaY = (int) (event.getRawY() - downRawY);

                    // The proposed new top, despite the name: startTop 600 and deltaY -100 give
                    // 500.
                    float nextX = startTop + deltaY;
                    // 防止过度的运行移动
                    if (Math.abs(deltaY) > 24 && Math.abs(deltaY) > Math.abs(deltaX)
                            && nextX - bottomLimit > 0 && nextX - topLimit < 0) {
                        // Needs more than 24 px of mostly vertical travel and a result strictly
                        // between the limits, so a drag never lands on a limit; only the snap
                        // animation does.
                        setTop((int) nextX);
                        moved = true;
                        notifyScrollProgress();
                        // True only from the intercept path, which takes the gesture away from
                        // child views.
                        return onAction == 1;
                    }
                    // 已经到达上下边界且继续向外拖动时，交给ScrollView自身滚动
                    if (getTop() == bottomLimit && deltaY < -24 || getTop() == topLimit && deltaY > 24) {
                        // Pulling outward at a limit scrolls the content instead. Interception
                        // defers to ScrollView, and the touch path scrolls to startScrollY minus
                        // the finger travel, so 0 and -100 give 100.
                        if (onAction == 1) {
                            return super.onInterceptTouchEvent(event);
                        }
                        smoothScrollTo(0, startScrollY - deltaY);
                        return super.onTouchEvent(event);
                    }
                    return false;
                } catch (Exception e) {
                    if (onAction == 1) {
                        return super.onInterceptTouchEvent(event);
                    } else {
                        return super.onTouchEvent(event);
                    }
                }
            default:
                if (onAction == 1) {
                    return super.onInterceptTouchEvent(event);
                } else {
                    return super.onTouchEvent(event);
                }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleTouch(1, event);
    }

    /**
     * 发生在 touch 的第一个 event 已经被 intercept 之后。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(2, event);
    }

    private void animateToY(int destY) {
        /**
         * 滚动到目标位置
         */
        scroller.setFinalX((int) getX());
        scroller.setFinalY(destY);
        scroller.setFriction(200.0F);
        scroller.startScroll((int) getX(), getTop(), 0, destY - getTop());
        postInvalidate();
    }

    private void notifyScrollProgress() {
        if (callback != null) {
            // Gives 0 at topLimit and 100 at bottomLimit; limits 600 and 200 with a top of 400
            // give 200*100/400 = 50.
            callback.onScroll((topLimit - getTop()) * 100f / (topLimit - bottomLimit));
        }
    }

}
