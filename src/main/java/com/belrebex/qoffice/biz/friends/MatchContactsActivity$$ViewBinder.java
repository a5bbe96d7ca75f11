/*
 * Binds the back view and the match button of MatchContactsActivity by ID, casting the button to
 * its field type, and routes both clicks through debouncing listeners to the target's onClick.
 * unbind clears only the two fields.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

/**
 * 导入手机通讯录
 */
public class MatchContactsActivity$$ViewBinder<T extends MatchContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binding fails with this description if the layout lacks btn_match.
    view = finder.findRequiredView(source, R.id.btn_match, "field 'btnMatch' and method 'onClick'");
    target.btnMatch = finder.castView(view, R.id.btn_match, "field 'btnMatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.btnMatch = null;
  }
}
