/*
 * Fills NoteFromMeDetailsActivity with a loaded note. The note is stored on the activity and
 * marked read, then the code sets the content, publish time, schedule row, read summary, reply
 * count, reply list and recording. The dispatch button is disabled when the schedule time has
 * passed or the note has 500 or more attenders. Errors only hide the progress dialog.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

class NoteDetailCallback extends ContextApiCallback<NoteVo>{

    final NoteFromMeDetailsActivity activity;
	NoteDetailCallback(NoteFromMeDetailsActivity activity, Context context){
        super(context);
        this.activity = activity;
    }
	@Override
	public void onDataSuccess(NoteVo result) {
		showNoteDetails(result);
		
	}
	public  void showNoteDetails(NoteVo note){
		// A null note leaves the screen unchanged; the progress dialog is hidden either way.
		activity.hideProgressDialog();
		if(note != null){
			activity.note = note;
			activity.showNoteDetail();
			//标为已读
			activity.markRead(activity.note);

			//内容和发布时间
			if(activity.note.content != null){
                activity.contentView.setText(EmojiParser.parse(activity.getApplicationContext(), activity.note.content));
			}
			if(activity.note.releaseTime != null){
                activity.publishTimeView.setText(TimeFormatter.extractMonthToMinute(activity.note.releaseTime));
			}
			
			//定闹
			activity.noteKey = activity.note.scheduleTime;
			// A null schedule time hides the sync row and its divider. An empty but non-null value
			// still shows the row, with empty text.
			if(activity.noteKey!=null){
                activity.syncLayout.setVisibility(View.VISIBLE);
                activity.syncTimeView.setText(activity.noteKey);
			}else {
                activity.syncLayout.setVisibility(View.GONE);
                activity.dividerView.setVisibility(View.GONE);
			}
			//定闹时间早于当前时间、或便签接收人达到500则取消再分配button的点击功能
			if((activity.noteKey!=null&&!activity.noteKey.equals("") &&DateUtils.parseMinute(activity.noteKey)<System.currentTimeMillis())||activity.note.attenderCounts>=500){
                activity.dispatchView.setClickable(false);
                activity.dispatchView.setTextColor(activity.getResources().getColor(R.color.youban_title_cannot_release));
			}
			
			//设置阅读状态
			if((activity.note.attenderCounts-1) == activity.note.unReadCount && activity.note.unReadCount!=0){
                activity.readStatusView.setText(activity.getResources().getString(R.string.all_unreaded));
			}else if(activity.note.unReadCount == 0){
                activity.readStatusView.setText(activity.getResources().getString(R.string.all_readed));
			}else{
				//后台服务attenderCounts,自己也算，未读人数则自己不算
				String str = String.format(activity.getResources().getString(R.string.all_readed_count), 
                        String.valueOf(activity.note.attenderCounts-1), String.valueOf(activity.note.unReadCount));
                // With attenderCounts 5 and unReadCount 2, the format receives "4" recipients and
                // "2" unread.
                activity.readStatusView.setText(str);
			}
			//回复数和详情
            activity.replayCountsView.setText(activity.getResources().getString(R.string.repley_counts, String.valueOf(activity.note.replayList.size())));
			//加载回复内容
            activity.replays.clear();
            // The list shared with replayAdapter is cleared and refilled in place, then the
            // adapter is notified so it redraws the rows.
            activity.replays.addAll(activity.note.replayList);
            activity.replayAdapter.notifyDataSetChanged();

			// The recording URL and length are passed to recordView only while loadingBar is
			// visible.
			if(activity.loadingBar.getVisibility()==View.VISIBLE){
                activity.recordView.setRecord(activity.note.recordNetUrl, activity.note.recordLength);
			}
		}
	}
	@Override
	public void onException(int errno, String describe) {
		super.onException(errno, describe);
		activity.hideProgressDialog();
	}
}
