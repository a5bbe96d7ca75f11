/*
 * Finishes the hosting activity once the user confirms the dialog; no schedule data is saved on
 * this path.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class AddScheduleConfirmListener implements CommonDialog.CommonConfirmCallback {
  @Override
  public void onConfirm() {
    fragment.getActivity().finish();
  }

  final AddScheduleFragment fragment;

  AddScheduleConfirmListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
