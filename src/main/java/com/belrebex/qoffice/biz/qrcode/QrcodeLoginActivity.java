/*
 * Confirmation screen for a login request read from a QR code. start puts the scanned token and
 * the server-issued confirm token into intent extras, and onCreate reads them back under the same
 * keys. The confirm button sends both values to the login manager, whose LoginConfirmCallback
 * closes the screen on success; cancel closes it without any request.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class QrcodeLoginActivity extends BaseActivity {
    private static final String TOKEN_EXTRA = "token";
    private static final String CONFIRM_TOKEN_EXTRA = "confirmToken";
    private String token;
    private String confirmToken;

    public QrcodeLoginActivity() {
    }

    public static void start(Activity activity, String token, String confirmToken) {
        Intent intent = new Intent(activity, QrcodeLoginActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("confirmToken", confirmToken);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.qrcode_login);
        // Binding has to follow setContentView, because the generated binder looks up btnConfirm
        // and btnCancel in the inflated layout.
        ButterKnife.bind(this);
        this.initBack();
        // Either value is null if the activity was started without that extra; confrimLogin passes
        // both on unchanged.
        this.token = this.getIntent().getStringExtra("token");
        this.confirmToken = this.getIntent().getStringExtra("confirmToken");
    }

    @OnClick(R.id.btnConfirm)
    void confrimLogin() {
        // The progress dialog stays open until LoginConfirmCallback hides it on success or failure.
        this.showProgressDialog(this.getString(R.string.loading));
        ServiceManager.getInstance().getLoginManager().confirmNetLogin(
                this.token, this.confirmToken,
                new LoginConfirmCallback(this, this));
    }

    @OnClick(R.id.btnCancel)
    void cancelLogin() {
        this.finish();
    }
}
