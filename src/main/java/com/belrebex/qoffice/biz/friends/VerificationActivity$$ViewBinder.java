/*
 * Binds the four views of the friend verification screen to the activity's typed fields. It
 * attaches a listener, built with this binder and the activity, to each view; unbind nulls the
 * fields.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class VerificationActivity$$ViewBinder<T extends com.belrebex.qoffice.biz.friends.VerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView casts the found view to the field's declared type, FontIcon here, and reports the
    // description if the types do not match.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new VerificationBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'onClick'");
    target.sendTv = finder.castView(view, R.id.send_tv, "field 'sendTv'");
    view.setOnClickListener(new VerificationSendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    // imgDelete is declared as a plain View, so no cast is needed.
    target.imgDelete = view;
    view.setOnClickListener(new VerificationDeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.msg_et, "field 'msgEt' and method 'onClick'");
    target.msgEt = finder.castView(view, R.id.msg_et, "field 'msgEt'");
    view.setOnClickListener(new VerificationMessageClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.sendTv = null;
    target.imgDelete = null;
    target.msgEt = null;
  }
}
