/*
 * ButterKnife binder for MailSetting. bind looks up each required view by id, casts it to the
 * field's type and stores it. unbind clears the same three fields, so the activity holds no view
 * references afterwards.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MailSetting$$ViewBinder<T extends com.belrebex.mail.activity.setting.MailSetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.address_list, "field 'addressListView'");
    target.addressListView = finder.castView(view, R.id.address_list, "field 'addressListView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.topBar = null;
    target.addressListView = null;
  }
}
