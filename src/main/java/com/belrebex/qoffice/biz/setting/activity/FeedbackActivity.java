/*
 * Collects written feedback and sends it, together with account and device details, through the
 * conversation manager while a progress dialog shows. The submit text acts as a button: it is
 * clickable only when the input holds non-blank text, and it is dimmed otherwise. Tapping the
 * suggestion area focuses the input and raises the keyboard. The keyboard is hidden whenever the
 * screen pauses, and the send result goes to FeedbackCallback.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Alpha of the submit text while it cannot be clicked; when enabled it is drawn at 1.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    @Bind(R.id.submit)
    TextView btnSubmit;
    @Bind(R.id.etFeedbackOpinion)
    EditText etOpinion;
    @Bind(R.id.back)
    View btnBack;

    @Bind(R.id.suggest_container)
    RelativeLayout suggestContainer;

    CommonDialog dialog;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_setting);
        ButterKnife.bind(this);

        initBack();
        // Set after initBack, so this listener replaces any click listener already on mBack.
        mBack.setOnClickListener(new FeedbackBackClickListener(this));
        btnSubmit.setOnClickListener(this);
        suggestContainer.setOnClickListener(this);
        // This call must come after setOnClickListener above, because that call makes the view
        // clickable. Here it finds clickable true, so it dims and disables the button; called
        // earlier, its effect would be undone.
        setSubmitEnabled(false);
        etOpinion.addTextChangedListener(textWatcher);
        AppHelper.showKeyboard(this, etOpinion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitFeedback();
                break;
            case R.id.suggest_container:
                etOpinion.requestFocus();
                AppHelper.showKeyboard(this, etOpinion);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideKeyBoard();
    }

    private void submitFeedback() {
        StringBuilder builder = new StringBuilder();
        // Builds one line of labelled values: phone, user name, OS release, model, app version,
        // then opinion. The opinion is appended as typed, without the trimming the watcher uses.
        builder.append("Phone: ").append(AccountManager.getInstance().getPhone())
                .append(" UserName: ").append(AccountManager.getInstance().getName())
                .append(" OS: ").append(android.os.Build.VERSION.RELEASE)
                .append(" Model: ").append(android.os.Build.MODEL)
                .append(" AppVersion: ").append(SystemUtils.getVersionName(FeedbackActivity.this))
                .append(" Opinion: ").append(etOpinion.getText());
        showProgressDialog();
        ServiceManager.getInstance().getConversationManager().feedback(
                builder.toString(),
                new FeedbackCallback(this, this));

    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input trims to empty; for example "   " keeps the button disabled.
            String content = s.toString().trim();
            setSubmitEnabled(!content.isEmpty());

        }
    };

    private void setSubmitEnabled(boolean isEnabled) {
        // The clickable state doubles as the enabled flag. Alpha and clickable change only when
        // the requested state differs from the current one.
        if (btnSubmit.isClickable() != isEnabled) {
            if (isEnabled) {
                btnSubmit.setAlpha(1f);
                btnSubmit.setClickable(true);
            } else {
                btnSubmit.setAlpha(DISABLED_ALPHA);
                btnSubmit.setClickable(false);
            }
        }
    }
}
