/*
 * Binds ChooseType's annotated view fields to views in its inflated layout and attaches click
 * listeners that forward to its confirm, cancel and dismiss methods. findRequiredView fails with
 * the given description when an id is absent, so each id used here has to exist in the layout.
 * unbind clears the three view fields but leaves the listeners attached.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class ChooseType$$ViewBinder<T extends ChooseType> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is cast to the field's declared type, and the description strings go into the
    // failure message.
    view = finder.findRequiredView(source, R.id.pvType, "field 'pvType'");
    target.pvType = finder.castView(view, R.id.pvType, "field 'pvType'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.layout, "method 'dismiss'");
    view.setOnClickListener(new DismissClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.pvType = null;
    target.btnConfirm = null;
    target.dialog_title = null;
  }
}
