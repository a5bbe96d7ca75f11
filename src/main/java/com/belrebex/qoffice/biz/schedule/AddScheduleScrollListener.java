/*
 * Hides the input bar whenever the form scrolls; the isShown check skips the call when the bar is
 * already hidden.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.qoffice.widget.CustomScrollView;

class AddScheduleScrollListener implements CustomScrollView.OnScrollListener {
  @Override
  public void onScroll() {
    if (fragment.mInputBar.isShown()) {
      fragment.mInputBar.setVisible(false);
    }
  }

  final AddScheduleFragment fragment;

  AddScheduleScrollListener(AddScheduleFragment fragment) {
    this.fragment = fragment;
  }
}
