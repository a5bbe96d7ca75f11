/*
 * Screen for changing the signed-in account's password. onCreate binds the views, shows the
 * account phone, and attaches one shared focus listener and one shared text watcher to all three
 * password fields. Tapping finish checks that the new password matches its confirmation and meets
 * the letter-and-digit rule. Only then does it call modifyPassword with the current phone and the
 * old and new passwords, with ModifyPswCallback receiving the result.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

/**
 * 修改密码
 */
public class SettingPswActivity extends BaseActivity {

    @Bind(R.id.finish)
    TextView btnFinish;
    @Bind(R.id.phoneNum)
    TextView tvPhone;
    @Bind(R.id.etOldPsw)
    TextView etOldPsw;
    @Bind(R.id.etPsw)
    EditText etPsw;
    @Bind(R.id.etPswConfirm)
    EditText etConfirm;

    @Bind(R.id.line0)
    View line0;

    @Bind(R.id.line1)
    View line1;

    @Bind(R.id.line2)
    View line2;
    /**
     * One watcher instance is added to all three fields, and TextWatcher callbacks do not say
     * which field changed.
     */
    private TextWatcher textWatcher = new PswTextWatcher(this);//输入文本监听
    private View.OnFocusChangeListener focusListener = new FocusLineColorListener(this);

    /**
     * 跳转到修改密码页面
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, SettingPswActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psw_setting);
        // bind must run after setContentView so the views exist, and initListeners relies on the
        // bound fields being set.
        ButterKnife.bind(this);
        initBack();
        initListeners();
    }

    private void initListeners() {
        tvPhone.setText(AccountManager.getInstance().getPhone());
        etPsw.setOnFocusChangeListener(focusListener);
        etConfirm.setOnFocusChangeListener(focusListener);
        etOldPsw.setOnFocusChangeListener(focusListener);
        etPsw.addTextChangedListener(textWatcher);
        etConfirm.addTextChangedListener(textWatcher);
        etOldPsw.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.finish)
    void setPsw() {
        // The progress dialog and the request start only when validation passes; a failed check
        // shows its own toast and returns.
        if (checkInput()) {
            showProgressDialog();
            ServiceManager.getInstance().getLoginManager().modifyPassword(AccountManager.getInstance().getPhone(),
                    etOldPsw.getText().toString(), etPsw.getText().toString(), new ModifyPswCallback(this, this));
        }
    }

    private boolean checkInput() {
        String psw = etPsw.getText().toString();
        String confirm = etConfirm.getText().toString();
        //要求两次输入的密码一致
        if (!psw.equals(confirm)) {
            showToast(getString(R.string.two_password_different));
            return false;
        }
        //要求至少8位，且同时包含字母和数字
        else if (!psw.matches("^(?![a-zA-Z]+$)(?![0-9]+$)[a-zA-Z0-9]{8,}$")) {
            showToast(getString(R.string.need_number_and_word));
            return false;
        }
        return true;
    }
}
