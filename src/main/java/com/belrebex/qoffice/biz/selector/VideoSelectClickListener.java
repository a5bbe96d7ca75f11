package com.belrebex.qoffice.biz.selector;

import android.view.View;
import android.widget.Toast;

import com.belrebex.qoffice.biz.selector.support.ImageFolder;
import com.belrebex.uban.R;

class VideoSelectClickListener implements View.OnClickListener {
	final MultiVideoSelectorActivity activity;
	
	VideoSelectClickListener(MultiVideoSelectorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		ImageFolder ImageFolder = activity.selectedItems
				.get(position);
		// Tapping a selected video deselects it; the limit applies only when adding.
		if (activity.selectedPaths.contains(ImageFolder.getName())) {
			activity.selectedPaths.remove(ImageFolder.getName());
		} else {
			// Videos count against maxCount alone, with no existing count subtracted as in the
			// picture grid.
			if (activity.selectedPaths.size() >= activity.maxCount) {
				Toast.makeText(activity, activity.getResources().getString(R.string.multi_picture_selected_full),
						Toast.LENGTH_SHORT).show();
				return;
			}
			activity.selectedPaths.add(ImageFolder.getName());
		}

		activity.updateSaveState();

		activity.adapter.notifyDataSetChanged();
	}

}
