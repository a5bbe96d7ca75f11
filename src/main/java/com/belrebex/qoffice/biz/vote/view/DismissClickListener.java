/*
 * Forwards a debounced click on the picker's R.id.layout view to ChooseType.dismiss. Attaching a
 * listener makes that view clickable, so its taps are handled here.
 */
package com.belrebex.qoffice.biz.vote.view;

import butterknife.internal.DebouncingOnClickListener;

class DismissClickListener extends DebouncingOnClickListener {
  final ChooseType$$ViewBinder binder;
  final ChooseType target;

  DismissClickListener(final ChooseType$$ViewBinder viewBinder, ChooseType chooseType) {
    binder = viewBinder;
    target = chooseType;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.dismiss();
  }
}
