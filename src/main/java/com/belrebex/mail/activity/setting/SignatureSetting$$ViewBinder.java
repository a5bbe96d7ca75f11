/*
 * ButterKnife binder for SignatureSetting. bind finds each required view, casts and stores the
 * five field views, and attaches debouncing click listeners that call forAll, forone and back. The
 * back view is looked up only for its click handler and has no field, so unbind clears just the
 * five fields and leaves the listeners on their views.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class SignatureSetting$$ViewBinder<T extends com.belrebex.mail.activity.setting.SignatureSetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two mode rows are both a field and a click target, so the same looked-up view is cast
    // into the field and also given a listener.
    view = finder.findRequiredView(source, R.id.all_account_layout, "field 'allAccountLayout' and method 'forAll'");
    target.allAccountLayout = finder.castView(view, R.id.all_account_layout, "field 'allAccountLayout'");
    view.setOnClickListener(new AllAccountClickListener(this, target));
    view = finder.findRequiredView(source, R.id.one_account_layout, "field 'oneAccountLayout' and method 'forone'");
    target.oneAccountLayout = finder.castView(view, R.id.one_account_layout, "field 'oneAccountLayout'");
    view.setOnClickListener(new OneAccountClickListener(this, target));
    view = finder.findRequiredView(source, R.id.add_layout, "field 'addLayout'");
    target.addLayout = finder.castView(view, R.id.add_layout, "field 'addLayout'");
    view = finder.findRequiredView(source, R.id.select_iv, "field 'selectIv'");
    target.selectIv = finder.castView(view, R.id.select_iv, "field 'selectIv'");
    view = finder.findRequiredView(source, R.id.select_iv2, "field 'selectIv2'");
    target.selectIv2 = finder.castView(view, R.id.select_iv2, "field 'selectIv2'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.allAccountLayout = null;
    target.oneAccountLayout = null;
    target.addLayout = null;
    target.selectIv = null;
    target.selectIv2 = null;
  }
}
