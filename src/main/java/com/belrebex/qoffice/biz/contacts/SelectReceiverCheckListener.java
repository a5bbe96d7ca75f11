/*
 * Click listener on the select-all box that lets the receiver screen apply its new checked state.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;

class SelectReceiverCheckListener implements View.OnClickListener {
  final SelectReceiverActivity activity;

  SelectReceiverCheckListener(SelectReceiverActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onSelectAllChanged();
  }
}
