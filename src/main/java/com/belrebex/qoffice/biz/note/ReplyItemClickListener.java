/*
 * Opens the profile of the person who wrote a tapped reply in the note detail list.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

class ReplyItemClickListener implements AdapterView.OnItemClickListener{

	final NoteFromMeDetailsActivity activity;
	ReplyItemClickListener(NoteFromMeDetailsActivity activity){
		this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Rows with id -1 are skipped. For other rows the position is one ahead of the replays
		// index, so position 1 maps to replays.get(0).
		if(id != -1){
			//查看发送人的资料详情
			PersonDetailActivity.start(activity, activity.replays.get(position - 1).attenderName, activity.replays.get(position - 1).uid_ + "", "", SourceEnum.SOURCE_CONTACTS);
		}
	}
}
