/*
 * ButterKnife binder for SelectOrgForLoginActivity. bind finds the list, title and save views,
 * casts them into the activity's fields, and wires the save view's click to save() through
 * SaveClickListener. unbind clears the three fields.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class SelectOrgForLoginActivity$$ViewBinder<T extends com.belrebex.mail.activity.setting.SelectOrgForLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_list, "field 'select_list'");
    target.select_list = finder.castView(view, R.id.select_list, "field 'select_list'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // unbind does not remove this listener, so it stays on the view for as long as the view
    // exists.
    view.setOnClickListener(new SaveClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.select_list = null;
    target.title = null;
    target.save = null;
  }
}
