/*
 * Completes either a new registration or a password set for an existing user, after a check code
 * has been sent to the phone. The screen starts a 120-second countdown and enables next_step only
 * when both passwords and the code are filled, plus the name when it is shown. compelete validates
 * the input, then calls register when no userId was given, or verifyCheckCode otherwise. After a
 * successful register, it logs out any existing session and logs in with the MD5 of the new
 * password. It then stores that hash as the remembered password and last account, and reopens
 * LoginActivity.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.Md5Util;
import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.login.DeviceInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

import java.util.HashMap;
import java.util.Iterator;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.register_username) EditText mUserNameView;
    @Bind(R.id.phone_number) TextView mPhoneNumberView;
    @Bind(R.id.register_checkcode) EditText mCodeView;
    @Bind(R.id.register_passwod_1) EditText mPasswordFirst;
    @Bind(R.id.register_passwod_2) EditText mPasswordSecond;
    @Bind(R.id.next_step) View mSubmitView;
    @Bind(R.id.can_not_get_text) TextView mCanNotGetText;
    @Bind(R.id.display_password) SwitchButton mDisplayView;
    @Bind(R.id.code_message) TextView mCodeMessage;
    @Bind(R.id.title) TextView mTitleView;
    @Bind(R.id.name_devide_1) View devide1;
    @Bind(R.id.name_devide_2)View devide2;
    private CountDownTimer countDownTimer;
    String phone;
    String userId;
    ILoginManager loginManager;
    private int registerType;
    private DeviceInfo deviceInfo;

    /**
     * Opened for result with request code 111, the code on which LoginActivity.onActivityResult
     * finishes.
     */
    public static void start(Activity activity, String phone, String userId, int type) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Bound before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initBack();
        initViews();
        // Starts disabled; the text watcher enables it once the conditions in updateSubmitState
        // hold.
        mSubmitView.setEnabled(false);
    }

    private void initViews() {
        loginManager = ServiceManager.getInstance().getLoginManager();
        deviceInfo = AppHelper.buildDeviceInfo(this);
        phone = getIntent().getStringExtra("phone");
        userId = getIntent().getStringExtra("userId");
        // A missing type extra falls back to TYPE_LOGIN, which gives the set-password title.
        registerType = getIntent().getIntExtra("type", LoginActivity.TYPE_LOGIN);
        // phone must be non-null. Values of 11 or more characters are grouped 3-4-rest, so
        // 13812345678 shows as 138 1234 5678; shorter values are shown unchanged.
        mPhoneNumberView.setText(phone.length() >= 11 ? phone.substring(0,3) + " " + phone.substring(3,7) + " " + phone.substring(7,phone.length()) : phone);
        // A given userId means the account already exists, so the name row and its dividers are
        // hidden, and no name is checked or sent.
        if (!TextUtils.isEmpty(userId)) {
            // 全称已经设置无需重复设置
            mUserNameView.setVisibility(View.GONE);
            devide1.setVisibility(View.GONE);
            devide2.setVisibility(View.GONE);
        } else {
            mUserNameView.addTextChangedListener(textWatcher);
        }
        setupLinks();
        mDisplayView.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation can move the cursor, so both cursors are put back at
                // the end of the text.
                mPasswordFirst.setSelection(mPasswordFirst.getText().length());
                mPasswordSecond.setSelection(mPasswordSecond.getText().length());
            }
        });
        // The 120000 ms countdown starts at once and hides the resend text until it ends.
        startCountdown(120000L);
        if (registerType == LoginActivity.TYPE_REGISTER) {
            mTitleView.setText(R.string.register);
        } else {
            mTitleView.setText(R.string.login_set_password);
        }
        mPasswordFirst.addTextChangedListener(textWatcher);
        mPasswordSecond.addTextChangedListener(textWatcher);
        mCodeView.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Spaces are removed before the emptiness checks, so a field holding only spaces counts as
     * empty. The name only counts while its view is visible.
     */
    final void updateSubmitState() {
        String firstPassword = mPasswordFirst.getText().toString().replace(" ", "");
        String secondPassword = mPasswordSecond.getText().toString().replace(" ", "");
        String code = mCodeView.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(firstPassword) || TextUtils.isEmpty(secondPassword) || TextUtils.isEmpty(code)) {
            mSubmitView.setEnabled(false);
            return;
        }
        if (mUserNameView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mUserNameView.getText().toString().replaceAll(" ",""))) {
            mSubmitView.setEnabled(false);
            return;
        }
        mSubmitView.setEnabled(true);
    }

    /**
     * Validates in order and stops at the first failure with a toast, before any request is made.
     * First the two passwords must match after spaces are removed, then the password must pass the
     * rule below. Finally, when there is no userId, the name must be non-empty and made of letters
     * or Chinese characters only.
     */
    @OnClick(R.id.next_step) void compelete() {
        final String firstPassword = mPasswordFirst.getText().toString().replace(" ", "");
        String secondPassword = mPasswordSecond.getText().toString().replace(" ", "");
        final String code = mCodeView.getText().toString().replace(" ", "");
        if (!firstPassword.equals(secondPassword)) {
            showToast(getString(R.string.two_password_different));
            return;
        }
        // The password must be 8 or more ASCII letters and digits, and not all letters or all
        // digits. abcd1234 passes; abcdefgh and 12345678 fail, and abc_1234 fails on the
        // underscore.
        if (!firstPassword.matches("^(?![a-zA-Z]+$)(?![0-9]+$)[a-zA-Z0-9]{8,}$")) {
            showToast(getString(R.string.need_number_and_word));
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            final String userName = mUserNameView.getText().toString().replaceAll(" ","");
            if (TextUtils.isEmpty(userName)) {
                showToast(getString(R.string.name_not_null));
                return;
            }
            if (!AppHelper.isLetterOrChineseOnly(userName)) {
                showToast(getString(R.string.name_not_good));
                return;
            }
            showProgressDialog();
            // register receives the password unhashed; onRegisterSuccess hashes it only for the
            // login that follows.
            loginManager.register(phone, userName, firstPassword, code, new EntityCallback<Void>(this, this) {
                @Override
                public void onSuccess(Void result) {
                    onRegisterSuccess(firstPassword);
                }

                @Override
                public void onException(String errno, String desc) {
                    hideProgressDialog();
                    super.onException(errno, desc);
                }
            });
        } else {
            showProgressDialog();
            // Existing users send their userId with the code, the phone, the new password and the
            // device info; ResetCodeCallback receives the same password.
            loginManager.verifyCheckCode(userId, code, phone, firstPassword, deviceInfo, new ResetCodeCallback(this, this, firstPassword));
        }
    }

    /**
     * Any session already held in AccountManager is logged out first, so the login that follows
     * replaces it.
     */
    void onRegisterSuccess(String password) {
        hideProgressDialog();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            AccountManager.getInstance().logout();
        }
        loginWithPassword(password);
    }

    /**
     * Turns two fixed character ranges of can_not_get_checkcode into links: characters 7 to 11
     * open the contact screen, and 12 to 16 request a new code. The offsets are tied to that
     * string's text, so changing the string means moving them too.
     */
    private void setupLinks() {
        SpannableString redSp = new SpannableString(getString(R.string.can_not_get_checkcode));
        redSp.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(View widget) {
                              ContactUsActivity.start(RegisterActivity.this, getString(R.string.contact_us_manager_question_explanation));
                          }
                      }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        redSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_link_color)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        redSp.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(View widget) {
                              // A null timer means the countdown has finished, so a new code may
                              // be requested; otherwise a toast asks the user to wait.
                              if (countDownTimer == null) {
                                  // 可重新获取验证码
                                  requestCheckCode();
                              } else {
                                  ToastUtils.showToast(RegisterActivity.this,
                                          getString(R.string.retry_get_checkcode));
                              }
                          }
                      }, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        redSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_link_color)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        mCanNotGetText.setMovementMethod(LinkMovementMethod.getInstance());
        mCanNotGetText.setText(redSp);
    }

    /**
     * Any running timer is cancelled first, so only one timer updates the message. Each one-second
     * tick shows the phone and the whole seconds left; for example, 119500 ms remaining shows 119.
     * onFinish clears the timer, which allows a resend, and shows the resend text again.
     */
    void startCountdown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mCanNotGetText.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeMessage.setText(String.format(getString(R.string.register_code_notify), phone, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                mCanNotGetText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    public void requestCheckCode() {
        // Without a network, only a toast is shown and no code is requested.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressDialog();
            loginManager.getCheckCode(phone, 1, new GetCheckCodeCallback(this, this));
        } else {
            showToast(getString(R.string.no_network));
        }
    }

    /**
     * Logs in with the MD5 of the new password and, on success, stores that same hash as the
     * remembered password, which LoginActivity will later fill in and send unhashed. If the login
     * leaves a token in AccountManager, the LoginActivity started here forwards straight to
     * MainActivity.
     */
    private void loginWithPassword(final String password) {
        showProgressDialog(getString(R.string.login_loading));
        loginManager.login(phone, Md5Util.md5(password), deviceInfo, false, new EntityCallback<LoginVo>(this, this) {
            @Override
            public void onException(String errno, String desc) {
                hideProgressDialog();
                super.onException(errno, desc);
            }

            @Override
            public void onSuccess(LoginVo result) {
                // 保存最后登录的账号
                saveAccount(phone, Md5Util.md5(password));
                hideProgressDialog();
                LoginActivity.start(RegisterActivity.this);
                finish();
            }
        });
    }

    /**
     * Loads the remembered map fresh, sets the account's entry to password and writes the map
     * back. It also records the account under lastestLoginAccount, the key LoginActivity reads to
     * prefill the phone field.
     */
    final void saveAccount(String account, String password) {
        HashMap<String, String> savedPasswords = AppHelper
                .loadRememberedAccount();
        boolean isAccountExist = false;
        Iterator iter = savedPasswords.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (key.equals(account)) {
                isAccountExist = true;
            }
        }
        if (isAccountExist) {
            savedPasswords.remove(account);
        }
        savedPasswords.put(account, password);
        AppHelper.saveRememberedAccount(savedPasswords);
        PreferenceStore.getInstance().putString("lastestLoginAccount",
                account);
    }
}
