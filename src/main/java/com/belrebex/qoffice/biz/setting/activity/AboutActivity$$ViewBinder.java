/*
 * Binds the views of AboutActivity's layout to the activity's fields, wires the clickable rows to
 * listener objects, and clears the fields again in unbind. bind looks up each view id in source
 * through the finder. It casts the view where the field is narrower than View, stores it on
 * target, and for clickable ids attaches a listener built from this binder and target. unbind only
 * nulls the five fields and does not touch listeners already set on the views.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws, quoting the description
    // string, when an id is absent, so every id in this method must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.app_red_dot, "field 'appDotView'");
    target.appDotView = view;
    view = finder.findRequiredView(source, R.id.about_layout, "field 'layoutAbout' and method 'lookAbout'");
    target.layoutAbout = view;
    view.setOnClickListener(new AboutClickListener(this, target));
    view = finder.findRequiredView(source, R.id.about_divider, "field 'dividerAbout'");
    target.dividerAbout = view;
    view = finder.findRequiredView(source, R.id.tvPhoneNum, "field 'phoneNum' and method 'callPhone'");
    target.phoneNum = finder.castView(view, R.id.tvPhoneNum, "field 'phoneNum'");
    view.setOnClickListener(new CallPhoneClickListener(this, target));
    // The feedback, welcome, new-feature, tutorial and upgrade rows get only a listener and no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.feedback_layout, "method 'goFeedback'");
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.welcome_layout, "method 'goWelcome'");
    view.setOnClickListener(new AboutWelcomeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.new_feature_layout, "method 'goNewFeature'");
    view.setOnClickListener(new AboutNewFeatureClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tutorial_layout, "method 'lookTutorial'");
    view.setOnClickListener(new AboutTutorialClickListener(this, target));
    view = finder.findRequiredView(source, R.id.upgrade, "method 'upgrade'");
    view.setOnClickListener(new AboutUpgradeClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.appDotView = null;
    target.layoutAbout = null;
    target.dividerAbout = null;
    target.phoneNum = null;
  }
}
