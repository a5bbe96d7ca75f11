/*
 * Arranges children left to right in rows, wrapping to a new row when the next child's width plus
 * margins would pass the inner width. onMeasure walks the children to size the view from the
 * widest row and the summed row heights. onLayout relies on those measured sizes: it regroups the
 * visible children into rows held in three parallel lists, then places each row. The container
 * gravity sets the horizontal and the whole-block vertical offsets, and each child's own gravity
 * sets its position within its row. Both setGravity and the XML attribute write the shared gravity
 * field.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public class FlowLayout
        extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styledAttrs = context.obtainStyledAttributes(
                attrs,
                R.styleable.FlowLayout,
                defStyle,
                0);
        try {
            // Attribute index 0 of the FlowLayout styleable is read as the gravity. Only a value
            // above zero is applied, so a missing attribute (-1) or 0 keeps the default START|TOP.
            // The array is recycled in finally, even if reading throws.
            int index = styledAttrs.getInt(
                    0,
                    -1);
            if (index > 0) {
                setGravity(index);
            }
        } finally {
            styledAttrs.recycle();
        }
    }

    /**
     * Field initializers run after super() returns but before the rest of the constructor, so this
     * default is already set when the attribute may replace it through setGravity.
     */
    private int gravity =
            (isRtlSupported() ? Gravity.START : Gravity.LEFT) |
                    Gravity.TOP;

    /**
     * lineViews, lineHeights and lineOffsets are parallel lists with one entry per row, rebuilt on
     * every onLayout; entry i of each list belongs to the same row.
     */
    private final List<List<View>> lineViews =
            new ArrayList<List<View>>();

    private final List<Integer> lineHeights =
            new ArrayList<Integer>();

    private final List<Integer> lineOffsets =
            new ArrayList<Integer>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int paddingH = getPaddingLeft() + getPaddingRight();
        // Wrapping is judged against the spec size minus horizontal padding; if that size is 0,
        // every child with a nonzero width starts its own row.
        int parentInnerWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = 0;
        int totalHeight = getPaddingTop() + getPaddingBottom();
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            boolean lastChild = (i == childCount - 1);

            // A GONE child takes no space. If it is the last child, the open row is still closed
            // here, because continue skips the closing step at the end of the loop.
            if (child.getVisibility() == View.GONE) {
                if (lastChild) {
                    maxWidth = Math.max(maxWidth, lineWidth);
                    totalHeight += lineHeight;
                }
                continue;
            }

            // The explicit measure call below uses its own specs and replaces this result, so the
            // child's final measured size comes from that second call.
            measureChildWithMargins(
                    child,
                    widthMeasureSpec,
                    lineWidth,
                    heightMeasureSpec,
                    totalHeight
            );

            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            int childWidth;
            int childWidthMode;
            // Width spec per child: MATCH_PARENT gets exactly the inner width less its horizontal
            // margins, a fixed width gets exactly that width, and WRAP_CONTENT may use up to the
            // whole inner width.
            if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                childWidth = parentInnerWidth
                        - (layoutParams.leftMargin + layoutParams.rightMargin);
                childWidthMode = MeasureSpec.EXACTLY;
            } else if (layoutParams.width >= 0) {
                childWidth = layoutParams.width;
                childWidthMode = MeasureSpec.EXACTLY;
            } else { // WRAP_CONTENT
                childWidth = parentInnerWidth;
                childWidthMode = MeasureSpec.AT_MOST;
            }

            int childHeight;
            int childHeightMode;
            // Height spec: a fixed height is exact. When the parent's height is UNSPECIFIED, the
            // child is unbounded. Otherwise WRAP_CONTENT and MATCH_PARENT are capped at the
            // parent's full spec height, with no padding subtracted.
            if (layoutParams.height >= 0) {
                childHeight = layoutParams.height;
                childHeightMode = MeasureSpec.EXACTLY;
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeight = 0;
                childHeightMode = MeasureSpec.UNSPECIFIED;
            } else { // WRAP_CONTENT, MATCH_PARENT
                childHeight = parentHeight;
                childHeightMode = MeasureSpec.AT_MOST;
            }

            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, childWidthMode),
                    MeasureSpec.makeMeasureSpec(childHeight, childHeightMode)
            );

            int childSpaceWidth = child.getMeasuredWidth()
                    + layoutParams.leftMargin + layoutParams.rightMargin;

            // Example with an inner width of 300 and children taking 120, 120 and 100 px including
            // margins: 0+120 and 120+120 fit, giving a row of 240. Then 240+100=340 exceeds 300,
            // so maxWidth becomes 240, the first row's height is added, and a new row starts at
            // 100.
            if (lineWidth + childSpaceWidth > parentInnerWidth) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineHeight = child.getMeasuredHeight()
                        + layoutParams.topMargin + layoutParams.bottomMargin;
                lineWidth = childSpaceWidth;
            } else {
                lineWidth += childSpaceWidth;
                lineHeight = Math.max(
                        lineHeight,
                        child.getMeasuredHeight()
                                + layoutParams.topMargin + layoutParams.bottomMargin
                );
            }

            // No later wrap ever closes the last child's row, so that row is folded into the
            // totals here.
            if (lastChild) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
            }

        }

        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight;
        // An EXACTLY spec overrides the computed size on either axis. AT_MOST and UNSPECIFIED keep
        // the content size, which is not clamped to the spec.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(
            boolean changed,
            int l, int t, int r, int b
    ) {
        // The row lists are rebuilt from scratch on each pass; without clearing them, rows from
        // the previous layout would be placed again.
        lineViews.clear();
        lineHeights.clear();
        lineOffsets.clear();

        int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int parentHeight = getHeight();
        int paddingTop = getPaddingTop();
        int lineHeight = 0;
        int lineWidth = 0;
        List<View> lineChildren = new ArrayList<View>();
        float spaceWidthRatio = 0;
        // Only the horizontal bits pick how a row's leftover width is split. RIGHT, which END also
        // masks to, puts all of it before the row; CENTER_HORIZONTAL puts half of it there.
        // Anything else puts none, so the row starts at the left padding.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                spaceWidthRatio = 1.f;
                break;
            case Gravity.CENTER_HORIZONTAL:
                spaceWidthRatio = 0.5f;
                break;
        }

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            ViewGroup.LayoutParams params = child.getLayoutParams();
            LayoutParams layoutParams = (LayoutParams) params;
            int spaceWidth = child.getMeasuredWidth()
                    + layoutParams.leftMargin + layoutParams.rightMargin;
            int spaceHeight = child.getMeasuredHeight()
                    + layoutParams.topMargin + layoutParams.bottomMargin;

            // This is the same wrap rule as onMeasure, using the sizes it measured. Example with a
            // width of 300, RIGHT gravity and a full row of 240: the row is stored with offset
            // paddingLeft + 60 (30 when centered). A child wider than the whole width that reaches
            // an empty row still triggers this, storing an empty zero-height row before it.
            if (lineWidth + spaceWidth > parentWidth) {
                lineHeights.add(lineHeight);
                lineViews.add(lineChildren);
                lineOffsets.add(
                        getPaddingLeft()
                                + (int) ((parentWidth - lineWidth) * spaceWidthRatio)
                );
                // paddingTop accumulates row heights here and ends as the bottom of the last row,
                // which the vertical gravity step below uses.
                paddingTop += lineHeight;
                lineHeight = 0;
                lineWidth = 0;
                lineChildren = new ArrayList<View>();
            }

            lineWidth += spaceWidth;
            lineHeight = Math.max(lineHeight, spaceHeight);

            lineChildren.add(child);
        }

        // The row being filled when the loop ends is stored here, so the lists always hold at
        // least one row, even with no visible children.
        lineHeights.add(lineHeight);
        lineViews.add(lineChildren);
        lineOffsets.add(
                getPaddingLeft()
                        + (int) ((parentWidth - lineWidth) * spaceWidthRatio)
        );
        paddingTop += lineHeight;

        int paddingBottom;
        // Vertical gravity shifts the whole block of rows. BOTTOM shifts it by the view height
        // minus the content bottom, CENTER_VERTICAL by half of that, and anything else not at all.
        // Example: height 200 and content bottom 100 give 100 for BOTTOM and 50 for centered. The
        // shift is added to every child's top.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                paddingBottom = parentHeight - paddingTop;
                break;
            case Gravity.CENTER_VERTICAL:
                paddingBottom = (parentHeight - paddingTop) / 2;
                break;
            default:
                paddingBottom = 0;
                break;
        }

        int lineCount = lineViews.size();
        int marginLeft, marginTop, marginRight, marginBottom, height, right,
                top = getPaddingTop();
        // top starts at the top padding and advances by each row's height once the row is placed;
        // right starts at the row's stored offset and moves across the row.
        for (int i = 0; i < lineCount; top += height) {
            height = lineHeights.get(i);
            lineChildren = lineViews.get(i);
            right = lineOffsets.get(i);
            for (int x = 0, y = lineChildren.size(); x < y; x++) {
                View child = lineChildren.get(x);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                LayoutParams params = (LayoutParams) child.getLayoutParams();

                // A child with MATCH_PARENT height is re-measured so that its height is exactly
                // the row height minus its vertical margins, letting it fill a row made taller by
                // its neighbours.
                if (params.height == LayoutParams.MATCH_PARENT) {
                    int constrainedWidth = lineWidth;
                    int widthSpecMode = MeasureSpec.EXACTLY;
                    if (params.width == LayoutParams.MATCH_PARENT) {
                        constrainedWidth = lineWidth;
                    } else if (params.width >= 0) {
                        constrainedWidth = params.width;
                    } else { // WRAP_CONTENT
                        widthSpecMode = MeasureSpec.AT_MOST;
                    }
                    child.measure(
                            MeasureSpec.makeMeasureSpec(constrainedWidth, widthSpecMode),
                            MeasureSpec.makeMeasureSpec(
                                    height - params.topMargin - params.bottomMargin,
                                    MeasureSpec.EXACTLY
                            )
                    );
                }

                // marginLeft and marginTop hold the child's measured width and height, and
                // marginRight holds its vertical offset within the row.
                marginLeft = child.getMeasuredWidth();
                marginTop = child.getMeasuredHeight();
                marginRight = 0;

                // Gravity.isVertical is false for the default -1, so such a child sits at the row
                // top. Otherwise only an exact BOTTOM, CENTER or CENTER_VERTICAL value moves it.
                // Example: in a row 50 high, a child 30 high with no margins gets 20 for BOTTOM
                // and 10 for center.
                if (Gravity.isVertical(params.gravity)) {
                    switch (params.gravity) {
                        case Gravity.BOTTOM:
                            marginRight = height - marginTop
                                    - params.topMargin - params.bottomMargin;
                            break;
                        case Gravity.CENTER:
                        case Gravity.CENTER_VERTICAL:
                            marginRight = (height - marginTop
                                    - params.topMargin - params.bottomMargin
                            ) / 2;
                            break;
                    }
                }

                // Left is the running x plus the left margin. Top is the row top plus the top
                // margin, the in-row offset and the block offset. Width and height are the
                // measured size.
                child.layout(
                        right + params.leftMargin,
                        top + params.topMargin + marginRight + paddingBottom,
                        right + marginLeft + params.leftMargin,
                        top + marginRight + marginTop + params.topMargin + paddingBottom
                );

                // Advance past this child's width and both margins, matching the width counted
                // when the rows were formed.
                right += marginLeft + params.leftMargin + params.rightMargin;
            }

            ++i;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }
    /**
     * Children added without layout params get MATCH_PARENT on both axes, so onMeasure gives such
     * a child the full inner width and it fills a row of its own.
     */
    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }
    /**
     * Inflated children get FlowLayout params read from XML, including the per-child gravity
     * attribute.
     */
    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return toLayoutParams(p);
    }
    protected LayoutParams toLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Returning false for other params types makes ViewGroup convert them through
     * generateLayoutParams(ViewGroup.LayoutParams), which keeps the LayoutParams casts in
     * onMeasure and onLayout valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @TargetApi(14)
    public void setGravity(int gravity) {
        // The comparison uses the value as passed, before defaults are filled in. A value with no
        // horizontal bits gets START (or LEFT), and one with no vertical bits gets TOP, so the
        // layout switches always see both axes.
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= isRtlSupported() ? Gravity.START : Gravity.LEFT;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Chooses START over LEFT as the default horizontal gravity from API level 14 upward.
     */
    private static boolean isRtlSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Margin params plus a per-child gravity, which onLayout uses to align the child vertically
     * within its row.
     */
    public static class LayoutParams
            extends ViewGroup.MarginLayoutParams {

        public int gravity = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray styledAttrs = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.FlowLayout_Layout
            );
            try {
                // Index 0 of FlowLayout_Layout is read as this child's gravity; the default of -1
                // leaves the child at its row's top.
                gravity = styledAttrs.getInt(
                        0,
                        -1
                );
            } finally {
                styledAttrs.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }
}
