/*
 * Screen that asks the user to confirm requesting a verification code for a phone number. It
 * receives the phone number, password and checked flag through intent extras written by start, and
 * it binds a close view and a submit button. On submit it asks the login manager for a check code,
 * passing a callback that receives this activity.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnevio.freeza.util.NetworkUtil;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.ILoginManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class AttentionGuardDevicesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These extra keys are the same strings GuardDevicesCheckCodeActivity uses, so both screens
     * read the extras of an intent built by either start method in the same way.
     */
    private static final String PHONE_NUM_KEY = "phoneNumToGetCode";
    private static final String PASSWORD_KEY = "passWdToGetCode";
    private static String IS_CHECKED_KEY = "isChecked";

    String phoneNum;
    String password;
    boolean isChecked;
    private TextView closeText;
    private Button submitButton;
    private ILoginManager loginManager;

    public static void start(Activity context, String phoneNum, String passWd, boolean isChecked) {
        Intent intent = new Intent(context, AttentionGuardDevicesActivity.class);
        intent.putExtra(PHONE_NUM_KEY, phoneNum);
        intent.putExtra(PASSWORD_KEY, passWd);
        intent.putExtra(IS_CHECKED_KEY, isChecked);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_commonly_devices);
        phoneNum = getIntent().getStringExtra(PHONE_NUM_KEY);
        password = getIntent().getStringExtra(PASSWORD_KEY);
        // A missing flag reads as false.
        isChecked = getIntent().getBooleanExtra(IS_CHECKED_KEY, false);
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close_on_top:
                finish();
                break;
            case R.id.ib_submit:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // loginManager is set in initViews, which onCreate calls, so the submit click
                    // can rely on it; the second argument 0 is the same code type that
                    // InputPhoneActivity passes.
                    loginManager.getCheckCode(phoneNum, 0,
                            new AttentionGuardDevicesCallback(this, this));
                } else {
                    showToast(getString(R.string.no_network));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Must run after setContentView, since it looks the views up in that layout.
     */
    public void initViews() {
        loginManager = ServiceManager.getInstance().getLoginManager();
        closeText = (TextView) findViewById(R.id.close_on_top);
        closeText.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.ib_submit);
        submitButton.setOnClickListener(this);
    }

}
