/*
 * Screen where the user enters a phone number to request a verification code. ButterKnife fills
 * the annotated fields and routes clicks to next, clickService and clickPerson. next validates the
 * number and, when the network is available, requests a code with a callback that receives the
 * number. Any child screen that finishes with RESULT_OK makes this screen finish with RESULT_OK
 * too, which passes success back to the caller of start.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.PhoneEditText;
import com.belrebex.uban.R;

public class InputPhoneActivity extends BaseActivity {
    @Bind(R.id.next_step)
    View mNextView;
    @Bind(R.id.register_phone)
    PhoneEditText mPhoneView;
    @Bind(R.id.clear_phone_number)
    View mClearView;
    int inputType;

    public static void start(Activity activity, String phone, int inputType) {
        Intent intent = new Intent(activity, InputPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", inputType);
        // Request code 111 is returned to the caller's onActivityResult.
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_phone);

        // Must run right after setContentView and before the fields are used below; it assigns
        // them through InputPhoneActivity$$ViewBinder.
        ButterKnife.bind(this);

        initBack();

        mPhoneView.setClearView(mClearView);
        mClearView.setOnClickListener(new InputPhoneClearClickListener(this));
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mPhoneView.setText(phone);
            // Puts the cursor after the prefilled text; without a prefill, the next view starts
            // disabled.
            mPhoneView.setSelection(mPhoneView.getText().toString().length());
        } else {
            mNextView.setEnabled(false);
        }

        // Type defaults to 2 when the extra is absent, and only type 1 combined with the account
        // check shows the two extra texts.
        inputType = getIntent().getIntExtra("type", 2);
        if (inputType == 1 && AccountManager.getInstance().isMasheng()) {
            findViewById(R.id.input_phone_text1).setVisibility(View.VISIBLE);
            findViewById(R.id.input_phone_text2).setVisibility(View.VISIBLE);
        }

        mPhoneView.setTextWatcher(new InputPhoneTextWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from any child ends this screen.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.next_step)
    void next() {
        String phone = mPhoneView.getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, R.string.rolodex_edit_no_phone);
        } else if (phone.length() != 11 || !phone.startsWith("1")) {
            // This branch takes any number that is not 11 characters long or does not start with
            // 1, such as 22345678901 or the ten-digit 1234567890.
            ToastUtils.showToast(this, R.string.input_phone_error);
        } else if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressDialog();
            // 0 is the same code type that AttentionGuardDevicesActivity passes, and the callback
            // gets the validated number.
            ServiceManager.getInstance().getLoginManager().getCheckCode(phone, 0,
                    new InputPhoneRegisterCallback(this, this, phone));
        } else {
            ToastUtils.showToast(this, getString(R.string.no_network));
        }
    }

    @OnClick(R.id.service_agreement)
    void clickService() {
        // Opens the service agreement page in the shared web view screen; clickPerson does the
        // same for the privacy policy.
        CommonWebViewActivity.start(this,
                "http://video.statics.cdn.example/information/service_contract/index.html");
    }

    @OnClick(R.id.personal_agreement)
    void clickPerson() {
        CommonWebViewActivity.start(this,
                "http://video.statics.cdn.example/information/privacy_policy/index.html");
    }
}
