package com.belrebex.mail.activity.detail;

import com.belrebex.framework.async.task.BaseTask;

/**
 * Scrolls the detail view so the attachment list comes into view.
 */
class ScrollToAttachmentTask extends BaseTask<Void>{
	final MailDetailActivity activity;
	
	ScrollToAttachmentTask(MailDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onComplete(Void v) {
		// The target is the content height minus the heights of the attachment list, the footer
		// under it and the top bar. For example, 2000 - 400 - 50 - 100 gives 1450.
		activity.detailScrollview.smoothScrollTo(
			0, 
			activity.detailScrollview.getChildAt(0).getMeasuredHeight() - activity.lvMailDetailAttachment.getMeasuredHeight() - activity.tvMailDetailAttachmentBottom.getMeasuredHeight() - activity.topBar.getMeasuredHeight());
		super.onComplete(v);
	}
}
