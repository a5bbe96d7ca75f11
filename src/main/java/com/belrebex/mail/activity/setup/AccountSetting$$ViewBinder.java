/*
 * Binds the account-settings screen's back view, tab container, content container and right-hand
 * button to the activity's fields, and makes a tap on that button call getConfing through a
 * debounced listener; unbind nulls the four fields. Every lookup is required, so the layout must
 * contain all four ids.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class AccountSetting$$ViewBinder<T extends com.belrebex.mail.activity.setup.AccountSetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'getConfing'");
    // castView checks that the button is a TextView, matching the field's type.
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getConfing();
        }
      });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.tabContent = null;
    target.contentLayout = null;
    target.btnRight = null;
  }
}
