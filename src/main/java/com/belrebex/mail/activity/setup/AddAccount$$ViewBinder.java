/*
 * Binds the add-account screen's list view and help view to the activity's fields, makes a tap on
 * the help view call goHelpWeb through a debounced listener, and nulls both fields on unbind; both
 * ids must be present in the layout.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class AddAccount$$ViewBinder<T extends com.belrebex.mail.activity.setup.AddAccount> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_list, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.address_list, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.help_iv, "field 'helpIv' and method 'goHelpWeb'");
    target.helpIv = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goHelpWeb();
        }
      });
  }

  @Override public void unbind(T target) {
    target.addressList = null;
    target.helpIv = null;
  }
}
