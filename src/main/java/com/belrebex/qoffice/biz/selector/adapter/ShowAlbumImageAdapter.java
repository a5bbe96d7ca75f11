/*
 * Supplies one full-screen page per ImageItem to a ViewPager, building each page as a
 * ShowAlbumImageFragment from the item's path. Every page gets the same click listener.
 * FragmentStatePagerAdapter destroys pages that scroll away and asks getItem again when they
 * return, so a new fragment is built on each visit.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.belrebex.qoffice.biz.selector.fragment.ShowAlbumImageFragment;
import com.belrebex.qoffice.biz.selector.support.ImageItem;

import java.util.List;

public class ShowAlbumImageAdapter extends FragmentStatePagerAdapter {

	private List<ImageItem> images;
	private View.OnClickListener clickListener;

	public ShowAlbumImageAdapter(FragmentManager fm,
			List<ImageItem> images, View.OnClickListener clickListener) {
		super(fm);
		this.images = images;
		this.clickListener = clickListener;
	}

	@Override
	public Fragment getItem(int position) {
		ShowAlbumImageFragment fragment = ShowAlbumImageFragment.newInstance(images.get(position).getName());
		fragment.setClickListener(clickListener);
		return fragment;
	}

	@Override
	public int getCount() {
		return images.size();
	}

}
