/*
 * Switches both password fields of RegisterActivity between plain and masked text from one
 * checkbox, so the two entries always share the same visibility.
 */
package com.belrebex.qoffice.biz.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    PasswordVisibilityListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) { // 显示密码
            // HideReturnsTransformationMethod shows every typed character as is.
            activity.mPasswordFirst
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            activity.mPasswordSecond
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        } else { // 隐藏密码
            // PasswordTransformationMethod shows each character as a dot again.
            activity.mPasswordFirst
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.mPasswordSecond
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
