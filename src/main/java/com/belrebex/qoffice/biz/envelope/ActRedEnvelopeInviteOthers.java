/*
 * Invitation screen that offers a face-to-face invite with a code or an SMS invite to chosen
 * contacts. onCreate asks the envelope manager for the invite data with InviteOthersCallback.
 * inviteCode and smsTemplate stay null until they are set, and each button does nothing while its
 * value is empty. The SMS path opens the contact picker and sends the message when the picker's
 * result returns.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.List;

public class ActRedEnvelopeInviteOthers extends BaseActivity {
    private TextView titleView;
    TextView envelopeNumberView;
    View inviteByFaceView;
    View inviteBySmsView;

    /**
     * Both are read by onClick and onActivityResult; an empty value disables the matching invite.
     */
    String inviteCode;
    String smsTemplate;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActRedEnvelopeInviteOthers.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_red_envelope_invite_others);
        initBack();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.invite_mates));

        envelopeNumberView = (TextView) findViewById(R.id.envelope_number);

        inviteByFaceView = findViewById(R.id.invite_by_face);
        inviteByFaceView.setOnClickListener(this);
        inviteBySmsView = findViewById(R.id.invite_by_sms);
        inviteBySmsView.setOnClickListener(this);

        loadInviteInfo();
    }


    private void loadInviteInfo() {
        ServiceManager.getInstance().getRedEnvelopeManager().getEnvelopeInfo(new InviteOthersCallback(this, this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the progress dialog whenever the screen pauses.
        hideProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 80 is the request code that onClick passes to SelectPersonActivity.
            if (requestCode == 80) {
                // The picker returns the chosen users as a serializable list under "userList".
                List<UserVo> tmpList = (List<UserVo>) data.getSerializableExtra("userList");

                StringBuilder builder = new StringBuilder();
                int count = tmpList.size();
                for (int i = 0; i < count; i++) {
                    UserVo vo = tmpList.get(i);
                    // Contacts without a mobile number are skipped; three contacts with numbers A,
                    // B and C give A,B,C.
                    if (!TextUtils.isEmpty(vo.mobile)) {
                        builder.append(vo.mobile);
                        if (i < count - 1) {
                            builder.append(",");
                        }
                    }
                }
                // Each "{1}" in the template is replaced by the invite code. smsTemplate is
                // non-empty here because onClick checked it before opening the picker.
                String message = smsTemplate.replace("{1}", inviteCode);
                AppHelper.sendSms(this, builder.toString(), message);
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.invite_by_face:
                if (!TextUtils.isEmpty(inviteCode)) {
                    InviteFaceActivity.start(this, inviteCode);
                }

                break;
            case R.id.invite_by_sms:
                if (!TextUtils.isEmpty(smsTemplate)) {
                    // The picker's result comes back to onActivityResult with request code 80.
                    SelectPersonActivity.startForCount(this, 12, 20, 80);
                }
                break;
            default:
                break;
        }
    }

}
