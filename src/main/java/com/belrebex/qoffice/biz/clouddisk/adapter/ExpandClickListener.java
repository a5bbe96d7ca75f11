/*
 * Toggles the expanded settings panel of one share row when its more area is clicked. It records
 * the open row in the adapter so the following redraw keeps only that row expanded.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;

import com.belrebex.uban.R;

class ExpandClickListener implements View.OnClickListener {
	final ShareAdapter adapter;
	final ShareViewHolder holder;
	final int position;

	ExpandClickListener(ShareAdapter adapter,
			ShareViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (holder.settingLayout2.getVisibility() == View.GONE) {
			// The position must be recorded because ShareAdapter.getView resets every row's panel
			// from selectedPosition on the redraw below. Without it, this row would collapse again
			// at once.
			adapter.selectedPosition = position;
			holder.moreIcon.setImageResource(R.drawable.uc_packup);
			holder.settingLayout2.setVisibility(View.VISIBLE);
		} else {
			adapter.selectedPosition = -1;
			holder.moreIcon.setImageResource(R.drawable.uc_open);
			holder.settingLayout2.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}
}
