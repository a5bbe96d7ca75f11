/*
 * Toggles the settings panel of one share row when its more button is tapped. isMyshare picks
 * which panel to toggle, and that panel's current visibility decides whether it opens or closes.
 * The adapter's selectedPosition is set to match, so the next getView keeps the same state. The
 * tap is then reported to the adapter's action listener, and the list is asked to rebind.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.uban.R;

class ShareMoreClickListener implements View.OnClickListener{
	final ShareListAdapter adapter;
    final DiskUserShareModel model;
    final ShareViewHolder holder;
    final int position;
    ShareMoreClickListener(ShareListAdapter adapter, DiskUserShareModel model, ShareViewHolder holder,int position){
    	this.adapter = adapter;
        this.model=model;
        this.holder = holder;
        this.position = position;
    }
	
	@Override
	public void onClick(View v) {
    	// An open panel sets selectedPosition to this row, and a closed one resets it to -1.
    	// getView expands only the row at selectedPosition.
    	if(model.isMyshare()){
        	if(holder.settingLayout.getVisibility() == View.GONE){
        		adapter.selectedPosition = position;
        		holder.moreIcon.setImageResource(R.drawable.uc_packup);
        		holder.settingLayout.setVisibility(View.VISIBLE);
        	}else{
        		adapter.selectedPosition = -1;
        		holder.moreIcon.setImageResource(R.drawable.uc_open);
        		holder.settingLayout.setVisibility(View.GONE);
        	}
    	}else{
    		if(holder.settingLayout2.getVisibility() == View.GONE){
    			adapter.selectedPosition = position;
    			holder.moreIcon.setImageResource(R.drawable.uc_packup);
        		holder.settingLayout2.setVisibility(View.VISIBLE);
        	}else{
        		adapter.selectedPosition = -1;
        		holder.moreIcon.setImageResource(R.drawable.uc_open);
        		holder.settingLayout2.setVisibility(View.GONE);
        	}
    	}
    	adapter.actionListener.onAction(v.getId(), position, model);
    	// Rebinding collapses any other row that was open. getView hides both panels for every
    	// position except selectedPosition.
    	adapter.notifyDataSetChanged();
    }
}
