/*
 * Binds ClearCacheActivity's cache-size text view and attaches listeners, built from this binder
 * and the target, to its clear-chat and clear-cache rows. A missing id makes findRequiredView
 * throw, and unbind clears only the tvCache field.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class ClearCacheActivity$$ViewBinder<T extends ClearCacheActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvClearUCache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tvClearUCache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.setting_clear_chat, "method 'clearChat'");
    view.setOnClickListener(new ClearChatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_clear_uCache, "method 'clearUCache'");
    view.setOnClickListener(new ClearUCacheClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvCache = null;
  }
}
