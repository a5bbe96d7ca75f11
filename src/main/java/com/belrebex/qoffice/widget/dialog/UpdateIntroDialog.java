/*
 * A FirstInDialog whose content is an inflated intro layout with a pager, a title, detail text and
 * a dot indicator. setTitles and setDetails store per-page text, and setImages builds one
 * ImageView per drawable id and then binds the pager's adapter and page listener, which read those
 * arrays by page index. The text arrays should be set before the user starts paging.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.qoffice.widget.ImageDotView;
import com.belrebex.uban.R;

public class UpdateIntroDialog extends FirstInDialog{
    private ViewPager viewPager;
    TextView titleView;
    TextView detailView;
    ImageDotView dotView;
    ImageView[] indicatorViews;
    String[] titles;
    String[] details;
    private android.content.Context context;
    public UpdateIntroDialog(Context context, FirstInConfirmCallback confirmCallback) {
        super(context, confirmCallback);
        View view = View.inflate(context, R.layout.dialog_update_intro, null);
        viewPager = (ViewPager)view.findViewById(R.id.intro_vp);
        titleView = (TextView)view.findViewById(R.id.intro_title);
        detailView = (TextView)view.findViewById(R.id.intro_detail);
        dotView = (ImageDotView)view.findViewById(R.id.vp_dot);
        dotView.setSelectBitmap(R.drawable.xx_hh_bq_fy_red);

        setContent(view);
        // Stored for setImages, which creates the page ImageViews with it.
        this.context = context;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setDetails(String[] details) {
        this.details = details;
    }

    public void setIntroDetail(String detail) {
        detailView.setText(detail);
    }

    public void setImages(int[] images) {
        int len = images.length;
        indicatorViews = new ImageView[len];
        int i=0;
        for (int resInt : images) {
            indicatorViews[i] = new ImageView(context);
            indicatorViews[i].setBackgroundResource(resInt);
            i++;
        }

        // A single image needs no indicator; three images give three dots.
        if (len == 1) {
            dotView.setVisibility(View.GONE);
        } else {
            dotView.setImageCount(len);
        }
        bindPager();
    }

    private void bindPager() {
        //添加事件监听器
        viewPager.addOnPageChangeListener(new IntroPageChangeListener(this));
        // The adapter reads indicatorViews, so bindPager runs only after setImages has filled the
        // array.
        viewPager.setAdapter(new IntroPagerAdapter(this));
    }
}
