/*
 * Butter Knife binder for the people list header. bind finds the three required title views by id,
 * stores each in the activity and gives each its own click listener class built from this binder
 * and the target. unbind nulls the same three fields.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class PeopleListActivity$$ViewBinder<T extends com.belrebex.mail.activity.detail.PeopleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_more, "field 'titleMore' and method 'goYban'");
    // These fields are plain Views, so no castView is needed.
    target.titleMore = view;
    view.setOnClickListener(new YbanClickListener(this, target));
    view = finder.findRequiredView(source, R.id.title_chat, "field 'titleChat' and method 'goChat'");
    target.titleChat = view;
    view.setOnClickListener(new ChatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.title_phone, "field 'titlePhone' and method 'goCall'");
    target.titlePhone = view;
    view.setOnClickListener(new CallClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.titleMore = null;
    target.titleChat = null;
    target.titlePhone = null;
  }
}
