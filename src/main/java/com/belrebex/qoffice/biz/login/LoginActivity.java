/*
 * Runs the phone-and-password login screen. onCreate goes straight to MainActivity when
 * AccountManager already holds a token and no fromWhere extra was given; otherwise it builds the
 * form, prefilled from the last account and its remembered password. Text watchers, focus
 * listeners and the remember checkbox keep the clear icons, the submit button and the
 * passwordPlain flag in step with the fields. Submitting runs attemptLogin, then doLogin, then the
 * login manager callback. That callback either routes known error codes to other screens, or saves
 * the account and password in onLoginSuccess and opens the next screen. A FinishLoginEvent posted
 * on EventBus closes the screen from elsewhere.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.Md5Util;
import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.FinishLoginEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.login.DeviceInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockSetupActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.PhoneEditText;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Flow types passed to InputPhoneActivity.start. RegisterActivity compares its own type extra
     * against TYPE_REGISTER to choose its title, and falls back to TYPE_LOGIN when the extra is
     * missing.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN = 2;

    /**
     * Preference key removed in onLoginSuccess, but only after a login started from the submit
     * button.
     */
    private static final String USER_TAB_KEY = "user_tab";

    PhoneEditText phoneEdit;
    EditText passwordEdit;
    ImageView clearPhoneView;
    ImageView clearPasswordView;
    CheckBox rememberCheckBox;
    ILoginManager loginManager;
    /**
     * Remembered passwords keyed by account, loaded in onCreate and written back in
     * onLoginSuccess. Each value is the exact string that was sent to the server, or an empty
     * string when the account is kept without a password.
     */
    HashMap<String, String> savedPasswords;
    CommonDialog dialog;
    ListDialog helpMenuDialog;
    AvatarImageView userHead;
    View loginContainer;
    /**
     * When true, doLogin sends the password field as it is; when false, it sends the field's MD5.
     * It is set true after a remembered value is filled in, since that value was stored already
     * hashed, and it is reset by typing and by the checkbox listener.
     */
    boolean passwordPlain;
    boolean pendingFlag;
    private String phone;
    private String lastestAccount;
    /**
     * Non-null only when the caller passed it, as startWithPhone does. It blocks the direct jump
     * to MainActivity in onCreate and enables the hand-lock route after login.
     */
    private String fromWhere;
    private TextView cannotLoginText;
    private Button submitButton;
    private TextView newUserText;
    private RelativeLayout bottomLayout;

    /**
     * Message handed over by startWithMessage. When present, a successful login opens
     * SelectChatActivity with it instead of MainActivity.
     */
    private ForwardMessageVo forwardMessage;
    /**
     * Set only by the submit button, so the user tab preference is cleared only for logins started
     * there.
     */
    private boolean loginClicked;

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so the button reacts as digits are typed or deleted.
            updateSubmitState();
            String number = phoneEdit.getPhoneNumber();
            // Once the number reaches 11 digits, the avatar stored under it is shown.
            if (number.length() == 11) {
                loadAvatar(number);
            }
            // The clear icons are adjusted here only while the phone field has focus; the focus
            // listeners handle the moment focus changes.
            if (phoneEdit.isFocused()) {
                if (passwordEdit.getText().toString().length() > 0) {
                    clearPasswordView.setVisibility(View.INVISIBLE);
                } else {
                    clearPasswordView.setVisibility(View.VISIBLE);
                }
                if (phoneEdit.getText().length() > 0) {
                    clearPhoneView.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
            // a typed password is plain; loadLastAccount marks the saved (md5) one after filling it
            passwordPlain = false;
            if (passwordEdit.length() > 0) {
                clearPasswordView.setVisibility(View.VISIBLE);
            } else {
                clearPasswordView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus always hides the phone clear icon; gaining focus shows it only when
            // there is text to clear.
            if (!hasFocus) {
                clearPhoneView.setVisibility(View.INVISIBLE);
            } else {
                if (phoneEdit.getText().length() > 0) {
                    clearPhoneView.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    private View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearPasswordView.setVisibility(View.INVISIBLE);
            } else {
                if (passwordEdit.getText().length() > 0) {
                    clearPasswordView.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus keeps no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered before the possible early finish below, so the unregister in onDestroy always
        // has a matching registration.
        EventBus.getDefault().register(this);
        loginManager = ServiceManager.getInstance().getLoginManager();
        String token = AccountManager.getInstance().getToken();
        forwardMessage = getIntent().getParcelableExtra("messageVo");
        fromWhere = getIntent().getStringExtra("fromWhere");
        // Any caller that passes fromWhere wipes the stored rememberedAccountInfo preference
        // first.
        if (fromWhere != null) {
            PreferenceStore.getInstance().putString("rememberedAccountInfo", "");
        }
        phone = getIntent().getStringExtra("phone");
        savedPasswords = AppHelper.loadRememberedAccount();
        // A stored token means a session already exists, so the form is skipped unless the caller
        // asked for this screen through fromWhere.
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(fromWhere)) {
            MainActivity.start(this);
            finish();
        } else {
            // The register extra opens the phone input in register mode on top, while this form is
            // still built underneath for when the user comes back.
            if (getIntent().getBooleanExtra("register", false)) {
                InputPhoneActivity.start(this, "", TYPE_REGISTER);
            }
            initViews();
           onLoginInit();
        }
    }

    private void onLoginInit() {

    }

    /**
     * Binds the views and listeners, then prefills the form: loadLastAccount runs first, then a
     * phone extra is applied, which overrides the remembered number. Listeners are attached before
     * prefilling, so the watchers update the submit state and avatar for the filled text. The
     * clear icons are hidden again afterwards, so the screen opens without them.
     */
    public void initViews() {
        newUserText = (TextView) findViewById(R.id.tv_new_user);
        newUserText.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.ib_submit);
        submitButton.setOnClickListener(this);

        phoneEdit = (PhoneEditText) findViewById(R.id.tvPhone);
        passwordEdit = (EditText) findViewById(R.id.tvPasswd);
        userHead = (AvatarImageView) findViewById(R.id.userHead);
        userHead.setTextSize(18);
        userHead.setImageDrawable(getResources().getDrawable(R.drawable.default_userhead));

        clearPhoneView = (ImageView) findViewById(R.id.clear_phone_number);
        clearPhoneView.setOnClickListener(this);
        clearPasswordView = (ImageView) findViewById(R.id.clear_password_content);
        clearPasswordView.setOnClickListener(this);
        rememberCheckBox = (CheckBox) findViewById(R.id.remember_passwd);
        rememberCheckBox.setOnClickListener(this);
        // Checking the box clears passwordPlain, so the field is hashed on send; unchecking sets
        // it, so the field is sent as it is.
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    passwordPlain = true;
                } else {
                    passwordPlain = false;
                }
            }
        });

        bottomLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutBottom);
        // A tap anywhere on the bottom row toggles the checkbox in onClick.
        bottomLayout.setOnClickListener(this);

        phoneEdit.setOnFocusChangeListener(phoneFocusListener);
        phoneEdit.setTextWatcher(phoneWatcher);
        phoneEdit.setClearView(clearPhoneView);
        passwordEdit.setOnFocusChangeListener(passwordFocusListener);
        passwordEdit.addTextChangedListener(passwordWatcher);
        cannotLoginText = (TextView) findViewById(R.id.tv_cannot_login);
        cannotLoginText.setOnClickListener(this);

        loadLastAccount();
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
        }
        updateSubmitState();
        // Hidden after prefilling, since the watchers may have just made them visible.
        clearPhoneView.setVisibility(View.GONE);
        clearPasswordView.setVisibility(View.GONE);
        loginContainer = findViewById(R.id.rlLoginContainer);
        loginContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                // r receives the still visible area of the window
                loginContainer.getWindowVisibleDisplayFrame(r);

                // Worked example: a root height of 1920 and a visible frame from 0 to 1100 give
                // 820, so the container scrolls up by 410. Without the keyboard the difference
                // stays at or below 100, and the container returns to its top offset.
                int heightDiff = loginContainer.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) { // a large difference means the soft keyboard is shown
                    loginContainer.scrollTo(0, heightDiff / 2);
                } else {
                    loginContainer.scrollTo(0, loginContainer.getTop());
                }
            }
        });
    }

    /**
     * Fills the phone field from the lastestLoginAccount preference when that value has exactly 11
     * characters, and fills the password from savedPasswords when a non-empty value is stored for
     * that account. passwordPlain must be set last: setText fires the password watcher and
     * setChecked fires the checkbox listener, and both clear the flag.
     */
    private void loadLastAccount() {
        lastestAccount = PreferenceStore.getInstance().getString("lastestLoginAccount");
        if (lastestAccount != null && lastestAccount.length() == 11) {
            phoneEdit.setText(lastestAccount);
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
            // Linear scan for the matching key; at most one key can match, so the password is
            // filled at most once.
            Iterator iter = savedPasswords.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (key.equals(lastestAccount)) {
                    String password = savedPasswords.get(lastestAccount);
                    if (!TextUtils.isEmpty(password)) {
                        passwordEdit.setText(password);
                        rememberCheckBox.setChecked(true);
                        passwordPlain = true;
                    }
                }
            }
        }
    }

    /**
     * Reads a name-dash-url string stored in the users file under the number. For Ann-a.png the
     * name is Ann and the url is a.png. For Ann- the dash is the last character, so the url is
     * left empty, and the split result, which drops the trailing empty part, is not indexed past
     * its single element.
     */
    void loadAvatar(String uid) {
        String avatar = PreferenceStore.getInstance().getFileString(this, "users", uid, "");
        if (!TextUtils.isEmpty(avatar)) {
            String name = avatar.split("-")[0];
            String url = avatar.indexOf("-") < avatar.length() - 1 ? avatar.split("-")[1] : "";
            userHead.setAvatar(url, name);
        } else {
            userHead.setImageDrawable(getResources().getDrawable(R.drawable.default_userhead));
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The register extra makes onCreate open InputPhoneActivity in register mode.
     */
    public static void startRegister(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("register", true);
        context.startActivity(intent);
    }

    public static void startWithPhone(Context context, String fromWhere,
                                      String phoneNumber) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing LoginActivity in the
        // task instead of stacking another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("phone", phoneNumber);
        context.startActivity(intent);
    }

    public static void startWithMessage(Context context, ForwardMessageVo message) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("messageVo", message);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 is the request code RegisterActivity.start uses with startActivityForResult, so an
        // OK result from that screen closes this one too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    finish();
                    break;
            }
        }
    }

    /**
     * Enables submit once the phone field yields more than 10 digits and the trimmed password is
     * non-empty. For example, 11 digits with the password abc enables it, while 10 digits does
     * not. Only the disabled branch sets the text colour.
     */
    final void updateSubmitState() {
        int number = phoneEdit.getPhoneNumber().length();
        int passwd = passwordEdit.getText().toString().trim().length();

        if (number > 10 && passwd > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.btn_enter_text));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_submit:
                com.umeng.analytics.MobclickAgent.onEvent(LoginActivity.this, "loginbutton_click");
                DataClick.onEvent(1);
                loginClicked = true;
                attemptLogin();
                break;
            case R.id.RelativeLayoutBottom:
                // Toggling the box fires its change listener, which updates passwordPlain.
                rememberCheckBox.setChecked(rememberCheckBox.isChecked() ? false : true);
                break;
            case R.id.clear_phone_number:
                phoneEdit.setText("");
                clearPhoneView.setVisibility(View.GONE);
                break;
            case R.id.clear_password_content:
                passwordEdit.setText("");
                clearPasswordView.setVisibility(View.GONE);
                break;
            case R.id.tv_new_user:
                // isMasheng decides whether the phone input opens in register mode or login mode.
                if (AccountManager.getInstance().isMasheng()) {
                    InputPhoneActivity.start(this, phoneEdit.getText().toString(), TYPE_REGISTER);
                } else {
                    InputPhoneActivity.start(this, phoneEdit.getText().toString(), TYPE_LOGIN);
                }
                break;
            case R.id.tv_cannot_login:
                com.umeng.analytics.MobclickAgent.onEvent(LoginActivity.this, "cannotloginbutton_click");
                DataClick.onEvent(3);
                // The help menu is built on first use and reused afterwards. Its items map by
                // position to the phone input in login mode and to two contact screens with
                // different explanations.
                if (helpMenuDialog == null) {
                    String[] menu = getResources().getStringArray(R.array.login_help_menu);
                    helpMenuDialog = new ListDialog(LoginActivity.this, menu, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                InputPhoneActivity.start(LoginActivity.this, phoneEdit.getText().toString(), TYPE_LOGIN);
                            } else if (position == 1) {
                                ContactUsActivity.start(LoginActivity.this, getString(R.string.contact_us_manager_question_explanation));
                            } else if (position == 2) {
                                ContactUsActivity.start(LoginActivity.this, getString(R.string.forget_passwd_and_google));
                            }
                        }
                    });
                }
                helpMenuDialog.show();
                break;
        }
    }

    public void attemptLogin() {
        hideKeyBoard();
        // Without a network, only a toast is shown and no request is made.
        if (NetworkUtil.isNetworkAvailable(this)) {
            doLogin();
        } else {
            ToastUtils.showToast(this, getString(R.string.no_network));
        }
    }

    public void doLogin() {
        // Spaces are stripped, so a text such as 138 1234 5678 is sent as 13812345678.
        String account = phoneEdit.getText().toString().replace(" ", "");
        String passwd = passwordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(passwd)) {
            showToast(getString(R.string.need_number_and_word));
        } else {
            showProgressDialog(getString(R.string.login_loading));

            final String mpassword;
            // A typed password is hashed here. A remembered one is already the hash and is sent
            // unchanged, so it is never hashed twice.
            if (passwordPlain == false) {
                mpassword = Md5Util.md5(passwd);
            } else {
                mpassword = passwd;
            }
            final DeviceInfo deviceInfo = AppHelper
                    .buildDeviceInfo(LoginActivity.this);

            // The same mpassword is passed on to error handling and to onLoginSuccess, so what
            // gets remembered is exactly what was sent.
            loginManager.login(account, mpassword, deviceInfo, false, new EntityCallback<LoginVo>(LoginActivity.this, LoginActivity.this) {
                @Override
                public void onException(String errno, String desc) {
                    hideProgressDialog();
                    // Codes handled by handleLoginError return early and skip the default error
                    // handling in the super call.
                    if (handleLoginError(StringUtils.parseInt(errno), account, mpassword)) {
                        return;
                    }
                    super.onException(errno, desc);
                }

                @Override
                public void onSuccess(LoginVo result) {
                    onLoginSuccess(account, mpassword);
                }
            });
        }
    }

    /**
     * Sends three server error codes to their own screens and returns true for them. Any other
     * code returns false, so the caller falls back to default handling. Code 325 hands the
     * account, the sent password and the remember choice on to AttentionGuardDevicesActivity.
     */
    boolean handleLoginError(int errno, String account, String password) {
        boolean result;
        result = true;
        if (errno == 325) {
            AttentionGuardDevicesActivity.start(LoginActivity.this, account, password, rememberCheckBox.isChecked());
        } else if (errno == 327) {
            showSetPasswordDialog();
        } else if (errno == 328) {
            showNoPermissionDialog();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Saves the account, then opens exactly one next screen and finishes. With remember checked,
     * the sent password is stored for the account and replaces any earlier one. Unchecked, the
     * account is kept with an empty string, which loadLastAccount treats as no password. The
     * account always becomes lastestLoginAccount.
     */
    void onLoginSuccess(String account, String password) {
        hideProgressDialog();
        //用户登录时清除保存的用户页tab
        if (loginClicked) {
            PreferenceStore.getInstance().getEditor().remove(USER_TAB_KEY).apply();
        }
        // 保存最后登录的账号
        if (rememberCheckBox.isChecked()) {
            if (!savedPasswords.containsKey(account)) {
                savedPasswords.put(account, password);
            } else {
                savedPasswords.remove(account);
                savedPasswords.put(account, password);
            }
        } else {
            savedPasswords.put(account, "");
        }
        AppHelper.saveRememberedAccount(savedPasswords);
        PreferenceStore.getInstance().putString("lastestLoginAccount",
                account);
        // The hand-lock route applies only when the account that logged in is the same phone the
        // caller passed in the intent.
        if (fromWhere != null && fromWhere.equals("handLock") && phone.equals(account)) {
            LockSetupActivity.start(LoginActivity.this, "login");
        } else if (forwardMessage != null) {
            SelectChatActivity.launchFromOutside(
                    LoginActivity.this, forwardMessage);
        } else {
            //登陆成功修改登陆标记
            setLockUnanable(true);
            MainActivity.start(LoginActivity.this);
        }
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * EventBus calls this on the main thread for each posted FinishLoginEvent while the activity
     * is registered, so other screens can close the login screen.
     */
    public void onEventMainThread(FinishLoginEvent event) {
        finish();
    }

    /**
     * Shown for error code 328; confirming opens the contact screen with the manager question
     * explanation.
     */
    private void showNoPermissionDialog() {
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.CommonConfirmCallback() {
            @Override
            public void onConfirm() {
                ContactUsActivity.start(LoginActivity.this, getString(R.string.contact_us_manager_question_explanation));
            }

            public void onCancel() {

            }
        });
        dialog.setTitleAndDesc(getString(R.string.nopremission), getString(R.string.nopremission_connectmanager));
        dialog.setConfirmText(getString(R.string.connectmanager));
        dialog.show();
    }

    /**
     * Shown for error code 327; confirming opens the phone input in login mode with the space-free
     * number.
     */
    private void showSetPasswordDialog() {
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.CommonConfirmCallback() {
            @Override
            public void onConfirm() {
                InputPhoneActivity.start(LoginActivity.this, phoneEdit.getText().toString().replace(" ", ""), TYPE_LOGIN);
            }

            public void onCancel() {

            }
        });
        dialog.setTitleAndDesc(getString(R.string.please_set_password), "");
        // Skipped once the activity has finished, since the login callback can arrive after the
        // user has left.
        if (!isFinished())
            dialog.show();
    }
}
