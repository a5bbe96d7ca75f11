/*
 * Debounced click handler on the my-code screen. Each accepted click calls the activity's
 * saveClick and does not pass on the tapped view.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyCodeSaveClickListener extends DebouncingOnClickListener {
  final MyCodeActivity$$ViewBinder binder;
  final com.belrebex.qoffice.biz.friends.MyCodeActivity activity;

  MyCodeSaveClickListener(MyCodeActivity$$ViewBinder binder,
      com.belrebex.qoffice.biz.friends.MyCodeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.saveClick();
  }
}
