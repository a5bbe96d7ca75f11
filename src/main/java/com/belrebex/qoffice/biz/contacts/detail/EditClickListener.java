/*
 * Click handler that passes the fragment's virtualCellPhone to callNumber with the flag set to
 * true.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class EditClickListener implements View.OnClickListener {
  final DetailTabFragment fragment;

  EditClickListener(DetailTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.callNumber(fragment.virtualCellPhone, true);
  }
}
