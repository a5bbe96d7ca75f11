/*
 * Looks up the title TextView of MailSelectMemberActivity's layout by id and stores it in the
 * title field; unbind sets the field back to null.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MailSelectMemberActivity$$ViewBinder<T extends com.belrebex.mail.activity.detail.MailSelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
