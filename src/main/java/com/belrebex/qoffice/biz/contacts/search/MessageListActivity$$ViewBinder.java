/*
 * Binds MessageListActivity's title and list views by id and routes list item clicks to the
 * activity's onItemClick with the clicked position. bind must run after the activity's layout is
 * set, since findRequiredView looks the views up in it and fails if one is missing; unbind clears
 * both fields.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MessageListActivity$$ViewBinder<T extends com.belrebex.qoffice.biz.contacts.search.MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.tv_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position argument is passed on; the parent, view and row id are dropped.
          target.onItemClick(p2);
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleTV = null;
    target.listView = null;
  }
}
