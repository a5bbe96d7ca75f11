/*
 * Supplies the two cloud-disk tabs, own disk and shared with me, to a ViewPager from a
 * caller-provided fragment list whose slots 0 and 1 can be swapped by replaceFragment.
 * getItemPosition reports a fragment's current index or POSITION_NONE, which lets the pager drop
 * pages whose fragment was replaced once it is refreshed. The shared tab's title can carry a small
 * image after its text when the app-center manager flags it.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class DiskHomeViewPagerAdapter extends FragmentStatePagerAdapter {

    public static final int[] tabTitleResIds = new int[]{
            R.string.my_disk,
            R.string.my_disk_share,
    };

    private ArrayList<Fragment> fragments;
    private Context context;

    public DiskHomeViewPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    /**
     * 替换已有的fragment与位置
     *
     * @param type     0:自己的云盘 1:与我共享
     * @param fragment
     */
    public void replaceFragment(int type, Fragment fragment) {
        // Any type other than 0 replaces slot 1; the pager only picks up the change after
        // notifyDataSetChanged, through getItemPosition.
        if (type == 0) {
            //云盘
            this.fragments.remove(0);
            this.fragments.add(0, fragment);
        } else {
            this.fragments.remove(1);
            this.fragments.add(1, fragment);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == null) {
            return POSITION_NONE;
        }
        // A fragment no longer in the list returns POSITION_NONE, so its page is destroyed and
        // getItem is asked for the replacement.
        if (!fragments.contains(object)) {
            return POSITION_NONE;
        }
        int index = 0;
        for (; index < fragments.size(); ++index) {
            if (fragments.get(index).equals(object)) {
                return index;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        boolean showPot = ServiceManager.getInstance().getAppCenterManager().isShowAppDotForDiskTab();
        if (position == 1 && showPot) {
            return createDotTitle(position);
        }
        // The modulo keeps the title lookup within the two resource ids.
        return context.getString(tabTitleResIds[position % tabTitleResIds.length]);
    }

    public SpannableString createDotTitle(int position) {
        // The image is 8dp wide and 16dp tall; the span covers the single trailing space, so a
        // four-character title gets the image on index 4 up to 5.
        Drawable drawable = context.getResources().getDrawable(R.drawable.disk_share_tab);
        int size = AppHelper.dpToPx(context, 8.0F);
        drawable.setBounds(0, 0, size, size * 2);
        String title = context.getString(tabTitleResIds[position % tabTitleResIds.length]);
        SpannableString spannableString = new SpannableString(title + " ");
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, title.length(), title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getCount() {
        // The tab count follows the title array, not the fragment list size.
        return tabTitleResIds.length;
    }

}
