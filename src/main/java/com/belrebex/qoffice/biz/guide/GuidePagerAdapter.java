/*
 * Supplies the guide's four pages, building each one lazily from GuideActivity.createPageView with
 * its own background, heading and body text, and caching it in the activity's pageViews list. The
 * pager calls instantiateItem when a page is needed and destroyItem when it is dropped. The cached
 * view is then re-added on the next visit instead of being inflated again.
 */
package com.belrebex.qoffice.biz.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.uban.R;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at 4 to match GuideActivity.PAGE_COUNT and the padding of pageViews.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null slot means this page has not been built yet.
        View view = activity.pageViews.get(position);
        if (view == null) {
            switch (position) {
                // The cases differ only in the background and the two strings; ag_text_a is looked
                // up again afterwards and given fake bold.
                case 0:
                    view = activity.createPageView(R.drawable.guide_a);
                    TextView textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.setText(activity.getString(R.string.guide_text_1));
                    textView = (TextView) view.findViewById(R.id.ag_text_b);
                    textView.setText(activity.getString(R.string.guide_text_11));
                    textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.getPaint().setFakeBoldText(true);
                    break;
                case 1:
                    view = activity.createPageView(R.drawable.guide_b);
                    textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.setText(activity.getString(R.string.guide_text_2));
                    textView = (TextView) view.findViewById(R.id.ag_text_b);
                    textView.setText(activity.getString(R.string.guide_text_22));
                    textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.getPaint().setFakeBoldText(true);
                    break;
                case 2:
                    view = activity.createPageView(R.drawable.guide_c);
                    textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.setText(activity.getString(R.string.guide_text_3));
                    textView = (TextView) view.findViewById(R.id.ag_text_b);
                    textView.setText(activity.getString(R.string.guide_text_33));
                    textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.getPaint().setFakeBoldText(true);
                    break;
                case 3:
                    view = activity.createPageView(R.drawable.guide_d);
                    textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.setText(activity.getString(R.string.guide_text_4));
                    textView = (TextView) view.findViewById(R.id.ag_text_b);
                    textView.setText(activity.getString(R.string.guide_text_44));
                    textView = (TextView) view.findViewById(R.id.ag_text_a);
                    textView.getPaint().setFakeBoldText(true);
                    break;
            }
            // add inserts at position instead of replacing, so the list grows and the null that
            // was there shifts one place right. get(position) on a later visit still returns this
            // view.
            activity.pageViews.add(position, view);
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes this position's cached view from the container while keeping it in pageViews for
        // reuse.
        container.removeView(activity.pageViews.get(position));
    }
}
