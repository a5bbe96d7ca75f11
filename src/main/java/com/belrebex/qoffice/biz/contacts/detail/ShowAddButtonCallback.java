/*
 * Receives a Boolean and, when it is false, reveals the tip view, adjusts pullLayout for it, and
 * makes the tip send the install SMS through AddButtonClickListener. A true result leaves the tip
 * untouched.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;

class ShowAddButtonCallback extends ContextApiCallback {
  final PersonDetailActivityOldNoUse activity;

  ShowAddButtonCallback(PersonDetailActivityOldNoUse activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataSuccess(Object t) {
    showAddButton((Boolean) t);
  }

  public void showAddButton(Boolean jsLevel) {
    if (!jsLevel) {
      activity.tipView.setVisibility(View.VISIBLE);
      // resetTipHeight followed by requestLayout lets the pull layout re-measure with the newly
      // visible tip.
      activity.pullLayout.resetTipHeight();
      activity.pullLayout.requestLayout();
      activity.tipView.setOnClickListener(new AddButtonClickListener(this));
    }
  }
}
