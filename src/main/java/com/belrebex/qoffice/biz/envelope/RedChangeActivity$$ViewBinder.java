/*
 * Binds the five view fields of RedChangeActivity from its layout and routes clicks on the
 * change_now view through ChangeNowClickListener to changeNow. unbind clears the same five fields,
 * so views must be bound before the activity uses them.
 */
package com.belrebex.qoffice.biz.envelope;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class RedChangeActivity$$ViewBinder<T extends RedChangeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When an id is missing, findRequiredView fails with the given description, which is why each
    // description names the field it would fill.
    view = finder.findRequiredView(source, R.id.nogridview_change_count, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.nogridview_change_count, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.change_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.change_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.change_count, "field 'mCountView'");
    target.mCountView = finder.castView(view, R.id.change_count, "field 'mCountView'");
    // The change_now view is looked up once and serves both as mConfirmBtn and as the view that
    // receives the click listener.
    view = finder.findRequiredView(source, R.id.change_now, "field 'mConfirmBtn' and method 'changeNow'");
    target.mConfirmBtn = finder.castView(view, R.id.change_now, "field 'mConfirmBtn'");
    view.setOnClickListener(new ChangeNowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mPhoneView = null;
    target.mCountView = null;
    target.mConfirmBtn = null;
    target.mTitleView = null;
  }
}
