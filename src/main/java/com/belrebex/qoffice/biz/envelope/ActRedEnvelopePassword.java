/*
 * Screen for redeeming an envelope with a typed code. The code field gets focus on start, and the
 * submit button gets a PasswordClickListener. submitCode passes the typed code to the envelope
 * manager's inputPassword with a PasswordCallback.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.dialog.PasswordDialog;
import com.belrebex.uban.R;

public class ActRedEnvelopePassword extends BaseActivity {

    private EditText codeInput;

    PasswordDialog passwordDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActRedEnvelopePassword.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_password_main);
        initBack();

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.red_envelope);

        codeInput = (EditText) findViewById(R.id.envelope_code);
        // Focus lands in the code field when the screen opens.
        codeInput.requestFocus();

        View submitButton = findViewById(R.id.btn_obtain_red_envelope);
        submitButton.setOnClickListener(new PasswordClickListener(this));

    }


    final void submitCode() {
        String code = codeInput.getText().toString();
        // Empty input sends no request and gives no feedback here.
        if (!TextUtils.isEmpty(code)) {
            ServiceManager.getInstance().getRedEnvelopeManager().inputPassword(code, new PasswordCallback(this, this));
        }
    }

}
