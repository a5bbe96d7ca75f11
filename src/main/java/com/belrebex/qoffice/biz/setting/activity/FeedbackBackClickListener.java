/*
 * Back-button handler for the feedback screen. If the opinion box is empty, the screen closes at
 * once; otherwise a give-up confirmation dialog appears, and GiveUpConfirmListener finishes the
 * activity on confirm.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class FeedbackBackClickListener implements View.OnClickListener {
  final FeedbackActivity activity;

  FeedbackBackClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if(TextUtils.isEmpty(activity.etOpinion.getText())) {
    	activity.finish();
    } else {
      // The dialog is built and stored on the activity only the first time, so later taps reuse
      // the same instance.
      if (activity.dialog == null) {
        activity.dialog = new CommonDialog(activity, new GiveUpConfirmListener(this));
        activity.dialog.setTitle(activity.getString(R.string.dialog_cancel_title));
        activity.dialog.setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dialog_cancel_width));
        activity.dialog.setConfirmText(activity.getString(R.string.dialog_give_up));
      }
      activity.dialog.show();
    }
  }
}
