/*
 * Empty-state panel. It inflates a layout into itself with a font icon, an image, a title and a
 * description, and fills them from XML attributes when there are any. The attributes set either
 * the image or the font icon, never both; the setters change single parts later.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.uban.R;

public class CommonEmptyView extends RelativeLayout {
    private FontIconWidget iconWidget;
    private TextView descView;
    private TextView titleView;
    private ImageView iconView;

    public CommonEmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With this view as root the inflated layout is attached to it, so v is this view and the
        // lookups search its children.
        View v = layoutInflater.inflate(R.layout.view_emptyview, this);
        iconWidget = (FontIconWidget) v.findViewById(R.id.empty_font_icon);
        titleView = (TextView) v.findViewById(R.id.tips_title);
        descView = (TextView) v.findViewById(R.id.tips_description);
        iconView = (ImageView)v.findViewById(R.id.empty_icon);

        // Built from code without attributes, the parts keep what the layout gives them.
        if(null != attrs){
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CommonEmptyView);
            int titleRes = a.getResourceId(2,R.string.empty_text);
            int descRes = a.getResourceId(3,R.string.empty_text);
            int iconRes = a.getResourceId(0, R.string.icon_font_gongzuo1);
            // -1 means no image was given; the font icon is set instead, defaulting to
            // icon_font_gongzuo1, and title and description both default to empty_text.
            int imageRes = a.getResourceId(1, -1);

            if(imageRes != -1){
                iconView.setImageResource(imageRes);
            }else{
                iconWidget.setText(iconRes);
            }
            titleView.setText(titleRes);
            descView.setText(descRes);

            a.recycle();
        }
    }

    public void setTipsIcon(int fontIcon){
        iconWidget.setText(fontIcon);
    }

    public void setTipsTitle(int title){
        titleView.setText(title);
    }

    public void setTipsTitle(String title){
        titleView.setText(title);
    }

    public void setTipsDesc(int desc){
        descView.setText(desc);
    }

}
