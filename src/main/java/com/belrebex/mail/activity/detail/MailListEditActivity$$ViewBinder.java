/*
 * Binds the edit list screen's views to MailListEditActivity fields and routes two clicks: the
 * select text to selectAll and the tip layout to delete. Each view is found by id with
 * findRequiredView, which throws if the layout lacks it. unbind nulls all five fields again.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class MailListEditActivity$$ViewBinder<T extends MailListEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder,
      final T target, Object source) {
    View view;
    // tv_select is both a field and a click target, so one lookup feeds the cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_select, "field 'selectTextView' and method 'selectAll'");
    target.selectTextView = finder.castView(view, R.id.tv_select, "field 'selectTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.selectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.msg_list, "field 'msg_list'");
    target.msg_list = finder.castView(view, R.id.msg_list, "field 'msg_list'");
    // A click reaches delete only while tipLayout is clickable, which MailListEditActivity
    // switches as the selection changes.
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout' and method 'delete'");
    target.tipLayout = finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tv_tip, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Must clear the same fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.selectTextView = null;
    target.msg_list = null;
    target.tipLayout = null;
    target.tipTextView = null;
    target.title = null;
  }
}
