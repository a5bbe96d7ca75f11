/*
 * Binds the feedback screen's submit text, opinion input, back view and suggestion container to
 * their fields. No click handlers are attached here; FeedbackActivity sets its own listeners.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.belrebex.uban.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.etFeedbackOpinion, "field 'etOpinion'");
    target.etOpinion = finder.castView(view, R.id.etFeedbackOpinion, "field 'etOpinion'");
    // btnBack is a plain View, so no cast is needed. Like the other lookups, this one fails
    // binding if its id is missing.
    view = finder.findRequiredView(source, R.id.back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.suggest_container, "field 'suggestContainer'");
    target.suggestContainer = finder.castView(view, R.id.suggest_container, "field 'suggestContainer'");
  }

  @Override public void unbind(T target) {
    target.btnSubmit = null;
    target.etOpinion = null;
    target.btnBack = null;
    target.suggestContainer = null;
  }
}
