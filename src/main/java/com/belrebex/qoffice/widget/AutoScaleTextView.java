/*
 * Sizes the text so the whole string, measured as one line, and the font's line height both fit
 * inside the view's padded box. fitText binary-searches a pixel size between minTextSize and the
 * size the view had when built, first by width, then by height, and applies the result. It runs on
 * each text change and each width change, and does nothing until the view has a non-zero size.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belrebex.uban.R;

public class AutoScaleTextView extends TextView {
    /**
     * Upper bound of the search, taken once in the constructor; the sizes fitText applies later do
     * not change it.
     */
    private float textSize; //当前文字大小值
    private float minTextSize; //最小的文字大小
    private Paint paint = new Paint();

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyleAttr, 0);
        // Lower bound of the search in pixels; 10 px when the attribute is absent.
        minTextSize = a.getDimension(0, 10);
        a.recycle();
        textSize = getTextSize();
    }

    /**
     * 设置文字的最小值
     * @param minTextSize
     */
    public void setMinTextSize(float minTextSize){
        this.minTextSize = minTextSize;
    }

    private void fitText(String string, int textViewWidth, int textViewHeight){
        // Before layout the width is 0, so calls from onTextChanged do nothing then.
        if(textViewWidth <= 0 || textViewHeight == 0 || string == null || string.length() == 0) {
            return;
        }
        float low = minTextSize;  //最小值
        float high = textSize; //最大值
        float caculateSize;  //二分查找最佳值
        paint.set(getPaint());
        int targetWidth = textViewWidth - getPaddingLeft() - getPaddingRight();
        //二分法找最适合当前View的文字大小
        while(high - low > 0.5f){
            caculateSize = (low + high)/2;
            paint.setTextSize(caculateSize);
            float surveyWidth = paint.measureText(string);
            if(surveyWidth >= targetWidth){
                //文字显示不下，减小文字大小
                high = caculateSize;
            } else {
                low = caculateSize;
            }
        }
        //看文字是否能显示完全，如果文字高度过高时，有显示不全的可能
        int targetHeight = textViewHeight - getPaddingTop() - getPaddingBottom();
        // Measured at the last probed size, which is within 0.5 px of low.
        float textHeight = measureTextHeight(paint);
        if(textHeight > targetHeight){
            //再缩小
            high = low;
            low = minTextSize;
            while(high - low > 0.5f){
                caculateSize = (low + high)/2;
                paint.setTextSize(caculateSize);
                textHeight = measureTextHeight(paint);
                if(textHeight >= targetHeight){
                    //文字显示不下，减小文字大小
                    high = caculateSize;
                } else {
                    low = caculateSize;
                }
            }
        }
        // low is applied rather than the last probe because it is the largest size known to fit,
        // or the minimum.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    private float measureTextHeight(Paint textPaint){
        Paint.FontMetrics forNow = textPaint.getFontMetrics();
        return forNow.bottom - forNow.top;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        fitText(text.toString(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // A change in height alone does not refit.
        if (w != oldW) {
            fitText(getText().toString(), w, getHeight());
        }
    }
}
