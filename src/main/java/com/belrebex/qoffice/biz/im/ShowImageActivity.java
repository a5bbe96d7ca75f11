/*
 * Receives a PictureVo list through the intent and builds a ViewPager in code. The pager is backed
 * by a FragmentStatePagerAdapter that makes one ShowImageFragment per picture from its URL, local
 * path, size and GIF flag. The security and token flags are read once in onCreate and handed to
 * every page.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;

import java.util.ArrayList;

/**
 * Pictures shown full screen one page each, from the one at index on; a tap closes them. Secure
 * pictures offer no forward or save menu, and needToken adds the account's auth to remote URLs.
 */
public class ShowImageActivity extends BaseActivity {

    public static void start(Context context, ArrayList<PictureVo> pictures, int index, boolean isSecurity, boolean needToken) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putParcelableArrayListExtra("pictures", pictures);
        intent.putExtra("index", index);
        intent.putExtra("isSecurity", isSecurity);
        intent.putExtra("needToken", needToken);
        context.startActivity(intent);
    }

    ArrayList<PictureVo> pictures;
    boolean isSecurity;
    boolean needToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictures = getIntent().getParcelableArrayListExtra("pictures");
        // A missing or empty list closes the screen at once, before any view is set.
        if (pictures == null || pictures.isEmpty()) {
            finish();
            return;
        }
        isSecurity = getIntent().getBooleanExtra("isSecurity", false);
        // needToken defaults to true when the extra is absent, and isSecurity to false.
        needToken = getIntent().getBooleanExtra("needToken", true);

        ViewPager viewPager = new ViewPager(this);
        // The pager needs an id because the fragment manager attaches pages by container id.
        // View.generateViewId requires API level 17.
        viewPager.setId(View.generateViewId());
        setContentView(viewPager);
        viewPager.setAdapter(new PicturePagerAdapter());
        // ViewPager clamps an index outside the list to the nearest valid page.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for nearby pages and saves the state of the
     * rest.
     */
    private class PicturePagerAdapter extends FragmentStatePagerAdapter {

        PicturePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            PictureVo picture = pictures.get(position);
            return ShowImageFragment.newInstance(picture.getUrl(), picture.getPath(), picture.getWidth(),
                    picture.getHeight(), isSecurity, needToken, picture.isGif());
        }

        @Override
        public int getCount() {
            return pictures.size();
        }
    }
}
