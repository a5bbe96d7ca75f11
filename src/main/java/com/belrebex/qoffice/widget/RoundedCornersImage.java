/*
 * Image view that clips its drawable to a rounded rectangle. onDraw draws the drawable into an
 * offscreen layer, then draws a black rounded-rect mask over it with DST_IN, which keeps image
 * pixels only where the mask is opaque. A cornerRadius of 0, the attribute's default, rounds by
 * half the width and height, giving an oval or circle. Drawing happens only when getDrawable
 * returns a drawable, and any exception or error during drawing is printed and swallowed.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.uban.R;

public class RoundedCornersImage extends SimpleDraweeView {

    /**
     * One Canvas reused to paint each new mask bitmap.
     */
    private Canvas maskCanvas;
    private Paint bgPaint;
    private Paint maskPaint;

    /**
     * DST_IN keeps the drawn image scaled by the mask's alpha, so the transparent corners of the
     * mask erase the image there.
     */
    private static final Xfermode DST_IN_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private int cornerRadius;

    public RoundedCornersImage(Context context) {
        this(context, null);
    }

    public RoundedCornersImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornersImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersImage);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedCornersImage_cornerRadius, 0);
        a.recycle();
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setFilterBitmap(false);
        maskPaint.setXfermode(DST_IN_MODE);
        maskPaint.setAntiAlias(true);
        maskCanvas = new Canvas();

        bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);
    }

    public  Bitmap createRoundMask() {
        // A new bitmap the size of the view is created on each call, so once per draw; a zero
        // width or height makes createBitmap throw, which onDraw catches.
        final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas.setBitmap(mask);
        if (cornerRadius == 0) {
            // Example: a 100 x 60 view gets radii 50 and 30, an ellipse filling the view.
            maskCanvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getWidth() / 2,
                    getHeight() / 2, bgPaint);
        } else {
            maskCanvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius,
                    cornerRadius, bgPaint);
        }
        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // saveLayer isolates the drawable and the mask, so DST_IN erases only within this
                // layer and not what is already on the canvas beneath.
                int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                        Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                // The drawable is stretched to fill the whole view before masking.
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
                canvas.drawBitmap(createRoundMask(), 0, 0, maskPaint);
                // Restoring composites the masked layer back onto the view's canvas.
                canvas.restoreToCount(saveCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
