/*
 * Looks up the search screen's five views in the source by ID, stores them on the target
 * FriendsSearchActivity, and casts the input, the list and the empty view to their field types.
 * Clicks on back, et_search and img_delete all reach the target's onClick through debouncing
 * listeners, so rapid repeat taps are dropped. unbind nulls the five fields, but the click
 * listeners stay on the views.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

/**
 * 搜索好友
 */
public class FriendsSearchActivity$$ViewBinder<T extends FriendsSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same view is cast to EditText for the field and then given a click listener, and a
    // missing ID fails binding with this description.
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchInput' and method 'onClick'");
    target.searchInput = finder.castView(view, R.id.et_search, "field 'searchInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.searchInput = null;
    target.imgDelete = null;
    target.searchList = null;
    target.emptyView = null;
  }
}
