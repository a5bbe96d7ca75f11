/*
 * Draws a dimmed full-screen layer with a clear circle cut around a target view, a ring on the
 * circle's edge, and an optional custom view placed beside it. Builder sets the fields, and show
 * posts ShowGuideRunnable after the delay to add the overlay to the decor view.
 * TargetLayoutListener then fills in targetCenter and radius after layout and calls updateLayout
 * and invalidate so onDraw paints the hole. Any tap runs DismissClickListener, which removes the
 * overlay.
 */
package com.belrebex.qoffice.biz.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.uban.R;

public class GuideOverlayView extends RelativeLayout {
    /**
     * These are the values for Builder.location, and updateLayout switches on them to choose the
     * custom view's padding and gravity.
     */
    public static final int LOCATION_LEFT = 1;
    public static final int LOCATION_TOP = 2;
    public static final int LOCATION_RIGHT = 3;
    public static final int LOCATION_BOTTOM = 17;

    public static final int LOCATION_ABOVE = 18;
    public static final int LOCATION_BELOW = 19;

    /**
     * Handled the same as LOCATION_BELOW. The location field starts at 0, which matches no case
     * and leaves the container with no padding and no gravity.
     */
    private static final int UNSET_LOCATION = -1;
    /**
     * Alpha out of 255 forced onto the background paint, which gives about 24% opacity.
     */
    private static final int OVERLAY_ALPHA = 60;

    View target;
    /**
     * Set by targetPoint as an offset inside the target, then rewritten by TargetLayoutListener to
     * window coordinates. While it is null, onDraw copies nothing to the screen.
     */
    Point targetCenter;
    /**
     * Becomes true once the target has a nonzero size, after which later layout passes are
     * ignored.
     */
    boolean targetMeasured;
    /**
     * 是否指定了自定义圆心
     */
    boolean hasCustomCenter;
    /**
     * 圆的半径
     */
    int radius = 0;
    OnDismissListener dismissListener;
    private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    private Paint backgroundPaint;
    private Paint bitmapPaint;
    private Paint clearPaint;
    private PorterDuffXfermode clearMode;
    private Paint strokePaint;
    private int backgroundColor;
    private int circleColor;
    private int unused = 0;
    /**
     * 覆盖提示布局
     */
    private View customView;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    private int screenHeight;
    private int delay = 0;
    private boolean flag;
    private int location;
    private OnClickListener dismissClickListener = new DismissClickListener(this);

    private GuideOverlayView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setVisibility(View.GONE);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setOnClickListener(dismissClickListener);
        backgroundPaint = new Paint();
        bitmapPaint = new Paint();
        strokePaint = new Paint();
        clearPaint = new Paint();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        screenHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer is made once, at the canvas size of the first draw, and then reused.
        if (overlayBitmap == null) {
            overlayBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlayBitmap);
        }

        // A color of 0 means none was set, so black is used. The alpha is then forced to
        // OVERLAY_ALPHA, replacing any alpha in the chosen color.
        if (backgroundColor != 0) {
            backgroundPaint.setColor(backgroundColor);
        } else {
            backgroundPaint.setColor(Color.parseColor("#000000"));
        }
        backgroundPaint.setAlpha(OVERLAY_ALPHA);
        overlayBitmap.eraseColor(Color.TRANSPARENT);

        overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), backgroundPaint);

        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(clearMode);
        if (targetCenter != null) {
            int centerX = targetCenter.x;
            int centerY = targetCenter.y;

            // CLEAR mode zeroes the pixels inside the circle of the offscreen bitmap, making a
            // fully transparent hole before the layer is copied over.
            overlayCanvas.drawCircle(centerX, centerY, radius, clearPaint);
            canvas.drawBitmap(overlayBitmap, 0, 0, bitmapPaint);
            strokePaint.setStyle(Paint.Style.STROKE);

            if (circleColor != 0) {
                strokePaint.setColor(circleColor);
            } else {
                strokePaint.setColor(Color.RED);
            }

            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(3);
            // Draws a 3-pixel ring on the real canvas over the hole's edge, red unless circleColor
            // was set.
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
        }
    }

    public void show(Activity activity) {
        // The Handler binds to the calling thread's looper, so this must be called on a looper
        // thread, normally the UI thread. The delay defaults to 0 ms.
        new Handler().postDelayed(new ShowGuideRunnable(this, activity), getDelay());
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Replaces all children with one full-width container that holds customView, padded and
     * aligned to sit beside the hole. Reads target, targetCenter and radius, so it runs after
     * TargetLayoutListener sets them.
     */
    final void updateLayout() {
        this.removeAllViews();
        if (customView != null) {
            RelativeLayout mContainer = new RelativeLayout(this.getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            mContainer.setLayoutParams(lp);
            mContainer.addView(customView);

            int padLeft = 0;
            int padTop = 0;
            int padRight = 0;
            int padBottom = 0;

            int gravity = Gravity.NO_GRAVITY;
            int dimen = this.getResources().getDimensionPixelSize(R.dimen.guide_circle_radius);
            int offsetTharsh = 10;

            // offset grows as the ring falls short of the target's half-width. Example: a target
            // 80 wide with radius 36 gives 10 - (40 - 36) = 6, and anything outside 0..15 becomes
            // 0.
            int offset = offsetTharsh - (target.getWidth() / 2 - radius);
            if (offset < 0 || offset > 15) {
                offset = 0;
            }

            int statusBarHeight = getStatusBarHeight();
            switch (location) {
                case LOCATION_BELOW:
                case UNSET_LOCATION:
                    // Below or unset: the view is centered and starts offset pixels under the
                    // target's bottom plus the status bar height.
                    padTop = target.getBottom() + statusBarHeight + offset;
                    gravity = Gravity.CENTER;
                    break;

                case LOCATION_LEFT:
                    // Left: right padding puts the view's right edge at center x + dimen, since
                    // screenWidth - padRight equals that value.
                    padBottom = target.getTop() + statusBarHeight - offset;
                    padRight = screenWidth - targetCenter.x - dimen;
                    gravity = Gravity.RIGHT;
                    break;

                case LOCATION_RIGHT:
                    padBottom = target.getTop() + statusBarHeight - offset;
                    gravity = Gravity.CENTER;
                    break;

                case LOCATION_TOP:
                    gravity = Gravity.LEFT;
                    int margin = this.getResources().getDimensionPixelOffset(R.dimen.guide_youban_marginTop);
                    // Example: center y 500, margin 40, status bar 60 and target height 100 give
                    // padTop 500 - 40 - 60 - 100 = 300.
                    padTop = targetCenter.y - margin - statusBarHeight - target.getHeight();
                    padLeft = targetCenter.x - dimen;
                    break;

                case LOCATION_BOTTOM:
                    padTop = target.getBottom() + statusBarHeight + offset;
                    padRight = screenWidth - targetCenter.x - dimen;
                    gravity = Gravity.RIGHT;
                    break;

                case LOCATION_ABOVE:
                    // Above: the view starts just under the hole's lower edge, at center y +
                    // radius + offset.
                    padTop = targetCenter.y + radius + offset;
                    padLeft = targetCenter.x - dimen;
                    gravity = Gravity.LEFT;
                    break;
            }

            mContainer.setGravity(gravity);
            mContainer.setPadding(padLeft, padTop, padRight, padBottom);
            this.addView(mContainer);
        }
    }

    private void setLocation(int location) {
        this.location = location;
    }

    private void setCustomView(View customView) {
        this.customView = customView;
    }

    private void setRadius(int radius) {
        this.radius = radius;
    }

    private void setTarget(View target) {
        this.target = target;
    }

    /**
     * 设置这次引导需要的target和半径 大小
     *
     * @param target 目标view
     * @param x      点击的x坐标
     * @param y      点击的y坐标
     * @param radius 半径
     */
    private void setTargetAt(View target, int x, int y, int radius) {
        this.hasCustomCenter = true;
        this.target = target;

        Point p = new Point(x, y);
        this.targetCenter = p;
        this.radius = radius;
    }

    private Point computeCenter(View target) {
        Point targetPoint = new Point();
        targetPoint.x = target.getLeft() + (target.getWidth() / 2);
        targetPoint.y = target.getTop() + (target.getHeight() / 2);
        return targetPoint;
    }

    /**
     * 获取延迟显示时间
     */
    private int getDelay() {
        return delay;
    }

    /**
     * 设置多久后显示 GuideOverlayView
     *
     * @param delay （单位毫秒）
     */
    private void setDelay(int delay) {
        this.delay = delay;
    }

    private int getBackground_color() {
        return backgroundColor;
    }

    private void setBackground_color(int background_color) {
        this.backgroundColor = background_color;
    }

    private int getCircleColor() {
        return circleColor;
    }

    private void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnDismissListener {
        /**
         * 提示已经消失
         */
        void onDismiss();
    }

    /**
     * Every call writes into the one overlay made in the constructor, and build returns that same
     * instance. target or targetPoint must be set before show, because the runnable reads target.
     */
    public static class Builder {
        private GuideOverlayView overlay;

        public Builder(Activity act) {
            overlay = new GuideOverlayView(act);
        }

        public Builder target(View target) {
            overlay.setTarget(target);
            return this;
        }

        /**
         * x and y are offsets inside the target, and TargetLayoutListener later adds the target's
         * window position.
         */
        public Builder targetPoint(View target, int x, int y, int radius) {
            overlay.setTargetAt(target, x, y, radius);
            return this;
        }

        public GuideOverlayView build() {
            return overlay;
        }

        public Builder delay(int delay) {
            overlay.setDelay(delay);
            return this;
        }

        public Builder backgroundColor(int color) {
            overlay.setBackground_color(color);
            return this;
        }

        public Builder circleColor(int color) {
            overlay.setCircleColor(color);
            return this;
        }

        public Builder customView(View view) {
            overlay.setCustomView(view);
            return this;
        }

        public Builder location(int location) {
            overlay.setLocation(location);
            return this;
        }

        public Builder radius(int radius) {
            overlay.setRadius(radius);
            return this;
        }
    }
}
