/*
 * Connects RegisterActivity's fields to its layout. bind looks up each view by id in source, casts
 * it to the field's type and stores it in the target, and unbind sets every field back to null.
 * findRequiredView fails when a view is missing, and uses the quoted field description in its
 * message. The next_step view also gets a click listener that calls target.compelete, so that
 * method and the fields must not be private.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class RegisterActivity$$ViewBinder<T extends com.belrebex.qoffice.biz.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_checkcode, "field 'mCodeView'");
    target.mCodeView = finder.castView(view, R.id.register_checkcode, "field 'mCodeView'");
    view = finder.findRequiredView(source, R.id.register_passwod_1, "field 'mPasswordFirst'");
    target.mPasswordFirst = finder.castView(view, R.id.register_passwod_1, "field 'mPasswordFirst'");
    view = finder.findRequiredView(source, R.id.register_passwod_2, "field 'mPasswordSecond'");
    target.mPasswordSecond = finder.castView(view, R.id.register_passwod_2, "field 'mPasswordSecond'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumberView'");
    target.mPhoneNumberView = finder.castView(view, R.id.phone_number, "field 'mPhoneNumberView'");
    view = finder.findRequiredView(source, R.id.can_not_get_text, "field 'mCanNotGetText'");
    target.mCanNotGetText = finder.castView(view, R.id.can_not_get_text, "field 'mCanNotGetText'");
    view = finder.findRequiredView(source, R.id.code_message, "field 'mCodeMessage'");
    target.mCodeMessage = finder.castView(view, R.id.code_message, "field 'mCodeMessage'");
    view = finder.findRequiredView(source, R.id.register_username, "field 'mUserNameView'");
    target.mUserNameView = finder.castView(view, R.id.register_username, "field 'mUserNameView'");
    // The divider fields are plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.name_devide_1, "field 'devide1'");
    target.devide1 = view;
    view = finder.findRequiredView(source, R.id.name_devide_2, "field 'devide2'");
    target.devide2 = view;
    view = finder.findRequiredView(source, R.id.display_password, "field 'mDisplayView'");
    target.mDisplayView = finder.castView(view, R.id.display_password, "field 'mDisplayView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    // This one view feeds both the mSubmitView field and the compelete click handler.
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSubmitView' and method 'compelete'");
    target.mSubmitView = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.compelete();
        }
      });
  }

  /**
   * Clearing the fields drops the activity's references to the views once binding is no longer
   * needed.
   */
  @Override public void unbind(final T target) {
    target.mCodeView = null;
    target.mPasswordFirst = null;
    target.mPasswordSecond = null;
    target.mPhoneNumberView = null;
    target.mCanNotGetText = null;
    target.mCodeMessage = null;
    target.mUserNameView = null;
    target.devide1 = null;
    target.devide2 = null;
    target.mDisplayView = null;
    target.mTitleView = null;
    target.mSubmitView = null;
  }
}
