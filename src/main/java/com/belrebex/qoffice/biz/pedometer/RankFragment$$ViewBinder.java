/*
 * Butter Knife binder for RankFragment. bind finds the list, the title text and the switch row in
 * the inflated view, fails if any id is missing, stores them on the fragment and routes switch-row
 * clicks to onSwitchlayout. unbind clears the three fields.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

// Generated code from Butter Knife. Do not modify!
public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_switch_title, "field 'switchTitle'");
    target.switchTitle = finder.castView(view, R.id.tv_switch_title, "field 'switchTitle'");
    // switch_layout is stored as a plain View, so it needs no cast, and it also receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.switch_layout, "field 'switchLayout' and method 'onSwitchlayout'");
    target.switchLayout = view;
    view.setOnClickListener(
      new SwitchLayoutClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.switchTitle = null;
    target.switchLayout = null;
  }
}
