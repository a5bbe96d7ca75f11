/*
 * After each edit of LoginActivity's phone field, refreshes the submit button's state. Once the
 * number has 11 characters it fills in any saved password for that number and loads its avatar.
 * Any other length unchecks remember, clears the password and shows the default head image.
 */
package com.belrebex.qoffice.biz.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belrebex.uban.R;

import java.util.Set;

class PhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 设置登录按钮是否可用
        String phone = activity.phoneEdit.getPhoneNumber();

        activity.updateSubmitState();
        // Reset on every edit, and set back to true only when a saved password is filled in.
        activity.passwordPlain = false;
        // Only the length is checked; for example, a 10-character entry takes the clearing branch.
        if (phone.length() == 11) {
            Set<String> tels = activity.savedPasswords.keySet();
            // Looks for an exact key match. A saved password that is empty leaves the field and
            // the checkbox untouched.
            for (String tel : tels) {
                if (tel.equals(phone)) {
                    String password = activity.savedPasswords.get(phone);
                    if (!TextUtils.isEmpty(password)) {
                        activity.passwordEdit.setText(password);
                        activity.rememberCheckBox.setChecked(true);
                        activity.passwordPlain = true;
                    }
                }
            }
            activity.loadAvatar(phone);
        } else {
            activity.rememberCheckBox.setChecked(false);
            activity.passwordEdit.setText("");
            activity.userHead.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_userhead));
        }
    }
}
