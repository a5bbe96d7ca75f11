/*
 * Draws a letter index bar down the right edge of a ListView, and a centered letter bubble while
 * the bar is dragged. It also turns touches on the bar into list jumps through the SectionIndexer.
 * The owning view must forward its size changes, draw calls and touch events to this class. Layout
 * is recomputed by both setSectionIndexer and onSizeChanged, so the bar lands in place once both
 * have run, in either order. The IndexScrollListener installed on the list writes
 * highlightedSection so the bar follows scrolling.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.c;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.belrebex.uban.R;

/**
 * 快速索引
 */
public class FastScroller implements FastScrollOverlay {

    /**
     * Value of selectedSection when no drag is active; drawBubble then draws nothing.
     */
    static final int NO_SELECTION = -1;
    ListView listView = null;
    private SectionIndexer sectionIndexer = null;
    /**
     * Package-visible, like listView, so IndexScrollListener can read the section names.
     */
    String[] sections = null;
    private boolean disabled = false;
    private boolean dragging = false;
    private int selectedSection = NO_SELECTION;
    /**
     * Letter drawn over the highlight circle; written by touches and by IndexScrollListener, and
     * kept after a drag ends.
     */
    int highlightedSection = 0;

    private final Paint letterPaint = new Paint();
    private final Paint bubblePaint = new Paint();
    private final Paint highlightPaint = new Paint();

    private int normalColor;
    private int highlightColor;
    private int bubbleColor;
    private int bubbleTextColor;
    private int bubbleAlpha;

    private float indexWidth;
    private float indexRectLeft,indexRectTop,indexRectRight,indexRectBottom;
    private float indexTop,indexHeight,sectionSpacing;
    private int viewHeight;
    private int viewWidth;
    private float bubbleRadius;
    private float bubblePadding;

    public FastScroller(Context context, ListView listView) {
        this.listView = listView;
        // scrollListener is already non-null here because field initializers run before the
        // constructor body; this call replaces any scroll listener the list had.
        this.listView.setOnScrollListener(scrollListener);
        letterPaint.setAntiAlias(true);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);

        // 设置快速索引样式
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.indexBarTheme,
                R.attr.indexBarStyle, 0);

        // Style values are read by styleable index; unset ones default to 0, except the two
        // highlight colors.
        indexWidth = a.getDimension(3, 0);
        letterPaint.setStrokeWidth(indexWidth);
        letterPaint.setTextSize(a.getDimension(0, 0));
        normalColor = a.getColor(1, 0);

        highlightPaint.setColor(a.getColor(4, Color.parseColor("#fa565a")));
        highlightColor = a.getColor(2, Color.parseColor("#ffffff"));

        bubblePaint.setTextSize(a.getDimension(7, 0));
        bubbleColor = a.getColor(5, 0);
        // Stored as a 0–255 alpha, so a style value of 0.5 gives (int) 127.5 = 127.
        bubbleAlpha = (int) (255 * a.getFloat(6, 0));

        bubbleTextColor = a.getColor(8, 0);
        bubbleRadius = a.getDimension(10, 0);
        bubblePadding = a.getDimension(9, 0);

        a.recycle();
        // Each letter row is twice the bar width tall, so with indexWidth 20 px, 27 letters take
        // 1080 px.
        sectionSpacing = indexWidth * 2;
    }

    @Override
    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
        // getSections must return an actual String[] for this cast to succeed.
        sections = (String[]) this.sectionIndexer.getSections();

        indexHeight = sections.length * sectionSpacing;
        // Centers the bar vertically: with viewHeight 1200 and indexHeight 1080, indexTop is 60.
        indexTop = (viewHeight - indexHeight) / 2;
        indexRectLeft = viewWidth - indexWidth * 2;
        indexRectTop = indexTop;
        indexRectRight = viewWidth;
        indexRectBottom = indexTop + indexHeight;
        indexRect = new RectF(indexRectLeft, indexRectTop, indexRectRight, indexRectBottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false while hidden, or for a touch left of the bar, lets the caller
                // hand the event on to the list.
                if (disabled || !isTouchInside(ev.getX(), ev.getY()))
                    return false;
                dragging = true;
                selectedSection = getSectionAt(ev.getY());
                highlightedSection = selectedSection;
                if (sectionIndexer != null) {
                    // Jumps the list to the first item of the touched section.
                    listView.setSelection(sectionIndexer.getPositionForSection(selectedSection));
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // A move left of the bar returns false but keeps dragging set, so moving back onto
                // the bar resumes the drag.
                if (dragging && isTouchInside(ev.getX(), ev.getY())) {
                    selectedSection = getSectionAt(ev.getY());
                    highlightedSection = selectedSection;
                    if (sectionIndexer != null) {
                        listView.setSelection(sectionIndexer.getPositionForSection(selectedSection));
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Clearing selectedSection hides the bubble, while highlightedSection keeps
                    // the last letter.
                    selectedSection = NO_SELECTION;
                }
                break;
        }

        return false;
    }

    private void drawLetters(Canvas canvas) {
        letterPaint.setColor(normalColor);
        // Color is set per letter because the highlighted letter switches the shared paint.
        letterPaint.setAlpha(255);
        for (int i = 0; i < sections.length; i++) {
            float paddingLeft = (indexWidth - letterPaint.measureText(sections[i])) / 2;
            if (i == highlightedSection) {
                letterPaint.setColor(highlightColor);
                // 绘制索引项底部highlight
                canvas.drawCircle(indexRectLeft + indexWidth - letterPaint.measureText("A") / 2,
                        indexRectTop + sectionSpacing * i - (letterPaint.ascent() - letterPaint.descent()) / 2,
                        indexWidth, highlightPaint);
            } else {
                letterPaint.setColor(normalColor);
            }
            // Subtracting the negative ascent puts the top of the letter at the top of its row.
            canvas.drawText(sections[i], paddingLeft + indexRectLeft,
                    indexRectTop + sectionSpacing * i - letterPaint.ascent(),
                    letterPaint);
        }
    }

    private void drawBubble(Canvas canvas) {

        // The bubble shows only during a drag with a valid section index.
        if (dragging && selectedSection >= 0) {
            bubblePaint.setColor(bubbleColor);
            bubblePaint.setAlpha(bubbleAlpha);

            if (selectedSection >= 0 && selectedSection < sections.length) {
                float bubbleTextWidth = bubblePaint.measureText(sections[selectedSection]);
                // The bubble is a square whose side is the text height plus padding on both sides,
                // centered in the whole view.
                float bubbleSize = bubblePadding * 2 + bubblePaint.descent() - bubblePaint.ascent();
                RectF bubbleRect = new RectF((viewWidth - bubbleSize) / 2,
                        (viewHeight - bubbleSize) / 2,
                        (viewWidth - bubbleSize) / 2 + bubbleSize,
                        (viewHeight - bubbleSize) / 2 + bubbleSize);
                // 绘制bubble
                canvas.drawRoundRect(bubbleRect, bubbleRadius, bubbleRadius, bubblePaint);
                // 绘制bubble文字
                bubblePaint.setColor(bubbleTextColor);
                bubblePaint.setAlpha(255);
                // The baseline sits bubblePadding plus the ascent below the bubble top.
                canvas.drawText(sections[selectedSection],
                        (bubbleSize - bubbleTextWidth) / 2 + bubbleRect.left - 1,
                        bubbleRect.top + bubblePadding - bubblePaint.ascent() + 1, bubblePaint);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Nothing is drawn while hidden or before setSectionIndexer has supplied sections.
        if (disabled || sections == null || sections.length < 0)
            return;
        drawLetters(canvas);
        drawBubble(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        indexRectLeft = w - indexWidth * 2;
        // indexHeight is not recomputed here; it comes from the last
        // setSectionIndexer call.
        indexTop = (h - indexHeight) / 2;
        indexRectTop = indexTop;
        indexRectRight = w;
        indexRectBottom = indexTop + indexHeight;
        indexRect = new RectF(indexRectLeft, indexRectTop, indexRectRight, indexRectBottom);
    }

    @Override
    public void setHidden(boolean hidden) {
        this.disabled = hidden;
        // Invalidating the list makes it redraw, so the bar's new hidden state is drawn.
        listView.invalidate();
    }

    private boolean isTouchInside(float x, float y) {
        // Only the left edge and the view height are checked, so a touch anywhere in the right
        // strip counts; getSectionAt clamps rows above or below the bar.
        if (x < indexRectLeft || y < 0 || y > viewHeight) {
            return false;
        } else {
            return true;
        }
    }

    private int getSectionAt(float y) {
        // indexRect exists whenever sections is non-null, since setSectionIndexer creates both.
        if (sections == null || sections.length == 0)
            return 0;

        if (y < indexRectTop) {
            return 0;
        }

        if (y >= indexRectTop + indexRect.height()) {
            return sections.length - 1;
        }

        // With indexRectTop 60 and 27 sections over 1080 px, each row is 40 px, so y = 150 gives
        // (150 − 60) / 40 = 2, the third letter.
        float offsetY = indexRect.height() / sections.length;
        return (int) ((y - indexRectTop) / offsetY);
    }

    private final AbsListView.OnScrollListener scrollListener = new IndexScrollListener(this);

	/**
	 * Null until setSectionIndexer or onSizeChanged builds it.
	 */
	private RectF indexRect;
}
