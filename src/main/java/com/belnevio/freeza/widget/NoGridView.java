/*
 * Grid whose measured height grows to fit its rows instead of being limited to the parent's
 * height.
 */
package com.belnevio.freeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**********************************
 * 一个高度自适应的GridView
 *
 */
public class NoGridView extends GridView {

    public NoGridView(Context context) {
        super(context);
    }

    public NoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so the size must fit below them;
        // MAX_VALUE >> 2 fits, and AT_MOST lets the grid take the height it needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
