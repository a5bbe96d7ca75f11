/*
 * Paints a single-color filled shape behind the text icon that the parent class draws, so the
 * glyph sits on a colored badge. Color, corner radius and shape come from XML attributes and can
 * later be changed through the setters. onDraw fills either a rounded rectangle or a circle sized
 * to the view, then calls the parent's drawing. When no shape has been set, the shape is picked at
 * each draw from the current account state.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.R;

public class FontIconWidget
        extends FontIcon {

    private int color;
    /**
     * Starts from the dimension resource, but the three-argument constructor, which every
     * constructor reaches, replaces it with the styled attribute value.
     */
    private float radius = getResources().getDimensionPixelSize(R.dimen.font_icon_default_radius);
    /**
     * -1 means no explicit shape, which makes onDraw fall back to the account-dependent choice.
     */
    private int shape = -1;
    private Paint paint;
    private RectF rect;

    public static final int SHAPE_ROUND_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;

    public FontIconWidget(Context context) {
        this(context, null);
    }

    public FontIconWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontIconWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their position in the styleable: 0 is the color, 1 the corner
        // radius and 2 the shape.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontIconWidget);
        color = a.getColor(0, getResources().getColor(R.color.contacts_company));
        radius = a.getDimension(1, getResources().getDimension(R.dimen.font_icon_default_radius));
        shape = a.getInt(2, -1);
        // The Paint and the RectF are created once and reused by every onDraw, so drawing
        // allocates nothing.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Both arguments are resource ids, one for a color and one for a string, and each is resolved
     * before it is stored or shown.
     */
    public void setColorAndText(int color, int text) {
        this.color = getResources().getColor(color);
        setText(getContext().getString(text));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        // The rectangle spans the whole view, so the rounded-rect shape fills the widget's bounds.
        rect.set(0, 0, getWidth(), getHeight());
        if (shape != -1) {
            switch (shape) {
                case SHAPE_ROUND_RECT:
                    canvas.drawRoundRect(rect, radius, radius, paint);
                    break;
                case SHAPE_CIRCLE:
                    // The circle's radius is half the width, so it exactly fills a square view.
                    canvas.drawCircle(0.5f * getWidth(),
                            0.5f * getHeight(),
                            getWidth() * 0.5f, paint);
                    break;
                // A shape value of 2 passes setShape but matches neither constant, so it lands
                // here and draws a rounded rectangle.
                default:
                    canvas.drawRoundRect(rect, radius, radius, paint);
            }

        } else {
            // no explicit shape: circle for Caiyun accounts, rounded rect otherwise
            if (! AccountManager.getInstance().isCaiyun()) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                canvas.drawCircle(0.5f * getWidth(), 0.5f * getHeight(), getWidth() * 0.5f, paint);
            }
        }

        // The parent draws after the background, which keeps the text on top of the shape.
        super.onDraw(canvas);
    }

    public void setBackColor(int color) {
        this.color = color;
    }

    public void setShape(int shape) {
        // Only 0, 1 and 2 are accepted: 3 or -1 throws, so this method cannot restore the unset -1
        // state.
        if (shape > 2 || shape < SHAPE_ROUND_RECT) {
            throw new IllegalArgumentException("invalid shape");
        }

        this.shape = shape;
    }
}
