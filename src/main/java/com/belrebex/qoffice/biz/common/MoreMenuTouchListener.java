/*
 * Hides the fragment's more menu on every touch of the attached view, and returning false leaves
 * the event unconsumed for the view's own handling.
 */
package com.belrebex.qoffice.biz.common;

import android.view.MotionEvent;
import android.view.View;

class MoreMenuTouchListener implements View.OnTouchListener {
  final CommonWebviewFragment fragment;

  MoreMenuTouchListener(CommonWebviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    fragment.hideMoreMenu();
    return false;
  }
}
