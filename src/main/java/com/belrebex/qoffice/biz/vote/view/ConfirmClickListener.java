/*
 * Forwards a debounced click on the confirm button to ChooseType.confirm, which hides the picker
 * and reports the chosen text. Repeat clicks within the debounce window are dropped.
 */
package com.belrebex.qoffice.biz.vote.view;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
  final ChooseType$$ViewBinder binder;
  final ChooseType target;

  ConfirmClickListener(final ChooseType$$ViewBinder viewBinder, ChooseType chooseType) {
    binder = viewBinder;
    target = chooseType;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.confirm();
  }
}
