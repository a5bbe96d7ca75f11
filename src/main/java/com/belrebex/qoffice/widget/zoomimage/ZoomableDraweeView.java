/*
 * Zoomable Fresco image view: every touch goes to a pinch detector and a gesture detector, and
 * both edit one shared Matrix that onDraw applies to the canvas before the normal drawee drawing.
 * scale tracks the total zoom between 1 and 4. Pinches scale about the fingers' focus point, and
 * one-finger scrolls move the image only while it is zoomed. Confirmed taps and long presses go to
 * the listeners set through setOnClickListeners rather than the usual view click handling.
 */
package com.belrebex.qoffice.widget.zoomimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * Drawee image that two fingers zoom (1 to 4 times) and one finger moves while zoomed; a tap and a
 * long press go to the listeners given to setOnClickListeners.
 */
public class ZoomableDraweeView extends GenericDraweeView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setOnClickListeners(OnClickListener clickListener, OnLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so both detectors see the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore keep the matrix to the image drawing only, off anything drawn
        // afterwards on the same canvas.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            // The matrix gets only the ratio of new to old scale: at scale 2, a factor of 3 clamps
            // to 4 and posts 4/2 = 2.
            matrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
            scale = newScale;
            // Back at 1, the reset also drops any pan, so the image returns to its unzoomed place.
            if (scale == 1f) {
                matrix.reset();
            }
            invalidate();
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(ZoomableDraweeView.this);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (longClickListener != null) {
                longClickListener.onLongClick(ZoomableDraweeView.this);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scale > 1f) {
                matrix.postTranslate(-distanceX, -distanceY);
                invalidate();
            }
            return true;
        }
    }
}
