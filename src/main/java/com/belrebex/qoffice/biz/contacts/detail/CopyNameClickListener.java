/*
 * Click handler that calls the fragment's callPhone with an empty first argument and
 * virtualCellPhone, the same pattern TagCopyClickListener uses for tag text.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class CopyNameClickListener implements View.OnClickListener {
  final DetailTabFragment fragment;

  CopyNameClickListener(DetailTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.callPhone("", fragment.virtualCellPhone);
  }
}
