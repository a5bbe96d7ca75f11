/*
 * Binds the friends screen's back, add and search views to the activity's fields. It wires the add
 * and search views to debounced listeners that call the activity's onClick; unbind clears all
 * three fields.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MyFriendsActivity$$ViewBinder<T extends com.belrebex.qoffice.biz.friends.MyFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the given description in its message, if the id is not in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.add_friends, "field 'addFriends' and method 'onClick'");
    target.addFriends = view;
    view.setOnClickListener(new MyFriendsAddClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = view;
    view.setOnClickListener(new MyFriendsSearchClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.addFriends = null;
    target.imgSearch = null;
  }
}
