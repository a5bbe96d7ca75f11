/*
 * Screen where the user types a six-character verification code for a phone number and submits it
 * for login. onCreate reads the phone number, password and checked flag from intent extras, loads
 * remembered accounts and device info, and builds the views. A text watcher is attached to the
 * code input; updateNextButton enables the next button only at exactly six characters, and
 * submitCode sends the code with device info to the login manager. A countdown timer starts when
 * the views are built, and each later startCountdown call replaces it. Clickable spans in two
 * texts give extra actions.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.login.DeviceInfo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GuardDevicesCheckCodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String PHONE_NUM_KEY = "phoneNumToGetCode";
    private static final String PASSWORD_KEY = "passWdToGetCode";
    private static String IS_CHECKED_KEY = "isChecked";

    /**
     * Ids of the six code display views in display order; initViews adds them to codeViews in this
     * same order.
     */
    private int[] codeViewIds = {R.id.tvOne, R.id.tvTwo, R.id.tvThree,
            R.id.tvFour, R.id.tvFive, R.id.tvSix};
    private Button nextButton;
    private CountDownTimer countDownTimer;
    String phoneNum;
    String password;
    boolean isChecked;
    ILoginManager loginManager;
    ArrayList<TextView> codeViews = new ArrayList<>();
    private TextView phoneText;
    TextView cannotGetCodeText;
    private TextView callServiceText;
    private EditText codeInput;
    /**
     * Raw map loaded from the remembered accounts in onCreate.
     */
    HashMap savedPasswords;
    DeviceInfo deviceInfo;
    private TextWatcher codeWatcher = new CodeTextWatcher(this);
    /**
     * When true, each startCountdown call also shows the call-service text and the view next to
     * it.
     */
    boolean callShown;
    TextView codeMessageText;
    private View callDeviceView;

    public static void start(Activity context, String phoneNum, String passWd, boolean isChecked) {
        Intent intent = new Intent(context, GuardDevicesCheckCodeActivity.class);
        intent.putExtra(PHONE_NUM_KEY, phoneNum);
        intent.putExtra(PASSWORD_KEY, passWd);
        intent.putExtra(IS_CHECKED_KEY, isChecked);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code_commonly_devices);
        loginManager = ServiceManager.getInstance().getLoginManager();
        phoneNum = getIntent().getStringExtra(PHONE_NUM_KEY);
        password = getIntent().getStringExtra(PASSWORD_KEY);
        isChecked = getIntent().getBooleanExtra(IS_CHECKED_KEY, false);
        savedPasswords = AppHelper.loadRememberedAccount();
        initViews();
        // deviceInfo is set before any submission, because submitCode is reached only through a
        // click after onCreate returns.
        deviceInfo = AppHelper.buildDeviceInfo(this);
        setupServiceLink();
    }

    public void initViews() {
        cannotGetCodeText = (TextView) findViewById(R.id.can_not_get_text);
        callServiceText = (TextView) findViewById(R.id.call_service);
        callDeviceView = findViewById(R.id.call_devide);
        codeMessageText = (TextView) findViewById(R.id.code_message);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tvLinear).setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.next_step);
        nextButton.setTextColor(Color.parseColor("#f6f6f6"));
        nextButton.setOnClickListener(this);

        phoneText = (TextView) findViewById(R.id.phoneNum);
        // Only an 11-character number is grouped 3-4-4; for example, 12345678901 shows as 123 4567
        // 8901. Any other length leaves the view with its layout text.
        if (phoneNum != null && phoneNum.length() == 11) {
            phoneText.setText(phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " " + phoneNum.substring(7, 11));
        }

        codeInput = (EditText) findViewById(R.id.full_code);
        for (int i = 0; i < codeViewIds.length; i++) {
            codeViews.add((TextView) findViewById(codeViewIds[i]));
        }
        codeInput.addTextChangedListener(codeWatcher);
        // 120000 ms with a 1000 ms tick gives 120 ticks, which is two minutes before the timer
        // finishes.
        startCountdown(120000L);
        setupCannotGetCode();
    }

    private void setupServiceLink() {

        SpannableString spStr = new SpannableString(getString(R.string.can_not_get_code));
        // The link covers the last four characters of the string, so the resource text must have
        // at least four characters or setSpan throws.
        spStr.setSpan(new ServiceCallSpan(this), spStr
                        .length() - 4,
                spStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_link_color)), spStr.length() - 4, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        callServiceText.setMovementMethod(LinkMovementMethod.getInstance());
        callServiceText.setText(spStr);
    }

    private void setupCannotGetCode() {
        SpannableString spStr = new SpannableString(getString(R.string.can_not_get_checkcode));
        // Fixed offsets make characters 7 to 10 one clickable span and characters 12 to 15
        // another, so the resource string must be at least 16 characters long and laid out to
        // match.
        spStr.setSpan(new GuardResendCodeSpan(this), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.activity_hint_text_color)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new GuardVoiceCodeSpan(this), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.activity_hint_text_color)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cannotGetCodeText.setMovementMethod(LinkMovementMethod.getInstance());
        cannotGetCodeText.setText(spStr);
    }

    private void submitCode() {
        // Spaces are stripped before sending; this method rejects only an empty result, and the
        // length check lives in updateNextButton.
        String checkCode = codeInput.getText().toString().replace(" ", "");
        if (!TextUtils.isEmpty(checkCode)) {
            showProgressDialog();
            loginManager.verifyLoginCheckCode(phoneNum, checkCode, deviceInfo,
                    new GuardLoginCallback(this, this));
        } else {
            showToast(getString(R.string.please_write_right_code));
        }
    }


    final void updateNextButton() {
        // Counts the raw text, spaces included, so the button is enabled only when the field holds
        // exactly six characters.
        if (codeInput.getText().toString().length() == 6) {
            nextButton.setBackgroundResource(R.drawable.btn_enter_selector);
            nextButton.setEnabled(true);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_unable_click);
            nextButton.setTextColor(Color.parseColor("#f6f6f6"));
            nextButton.setEnabled(false);
        }
    }

    final void startCountdown(long interval) {
        // Cancelling the old timer first means a restart does not leave an earlier countdown still
        // ticking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // This text is hidden at each start; nothing in this method shows it again.
        cannotGetCodeText.setVisibility(View.GONE);

        if (callShown) {
            callDeviceView.setVisibility(View.VISIBLE);
            callServiceText.setVisibility(View.VISIBLE);
        }

        countDownTimer = new GuardCodeCountDownTimer(this, interval, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from calling back into a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.tvLinear:
                // The code field is made focusable and focused before the soft keyboard is
                // toggled, so typing after the tap goes into that field.
                codeInput.setFocusable(true);
                codeInput.setFocusableInTouchMode(true);
                codeInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.next_step:
                // The keyboard is hidden before the code is submitted.
                AppHelper.hideKeyboard(this, codeInput);
                submitCode();
                break;
        }
    }
}
