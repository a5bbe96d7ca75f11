/*
 * Home screen of the envelope feature. onCreate registers with EventBus, then loads the remaining
 * open count with CountCallback and a check result with CheckCallback. A CheckVo event hides the
 * password entry when the user is not new, and a RedEnvelopeEvent reloads the count.
 * updateOpenState turns remainingCount into the open image, its click handler and the count text.
 * Tapping the image calls open with MainResultCallback behind a progress dialog, and the other
 * buttons open the invite, password, rules and my-envelope screens.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.framework.event.RedEnvelopeEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.appcenter.AppCenterManager;
import com.belrebex.framework.service.envelope.IRedEnvelopeManager;
import com.belrebex.framework.vo.envelope.CheckVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.LoadingDialog;
import com.belrebex.qoffice.widget.dialog.WaitDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

public class ActRedEnvelopeMain extends BaseActivity {

    private TextView titleView;
    /**
     * 可领取红包次数
     */
    private TextView timesView;
    private TextView rightText;
    /**
     * 活动规则
     */
    private TextView rulesText;

    /**
     * 立即领取免费红包
     */
    Button obtainButton;
    /**
     * 其他口令领取红包
     */
    View othersView;

    private ImageView openImage;

    private LoadingDialog loadingDialog;
    private WaitDialog waitDialog;

    private IRedEnvelopeManager envelopeManager;

    /**
     * Read by updateOpenState; a value of zero disables opening.
     */
    int remainingCount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActRedEnvelopeMain.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers run
        // only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_red_envelope_main);
        initBack();
        envelopeManager = ServiceManager.getInstance().getRedEnvelopeManager();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.red_envelope);

        obtainButton = (Button) findViewById(R.id.btn_obtain_red_envelope);
        obtainButton.setOnClickListener(this);
        // Starts disabled, so it ignores clicks until something enables it.
        obtainButton.setEnabled(false);
        timesView = (TextView) findViewById(R.id.number_of_times);
        rightText = (TextView) findViewById(R.id.tvRight);
        rightText.setText(R.string.my_red_envelope);
        rightText.setOnClickListener(this);
        rulesText = (TextView) findViewById(R.id.tv_show_activity_rules);
        rulesText.setOnClickListener(this);
        othersView = findViewById(R.id.btn_obtain_others);
        othersView.setOnClickListener(this);
        openImage = (ImageView) findViewById(R.id.open);
        openImage.setOnClickListener(this);

        loadData();
    }

    public void onEventMainThread(CheckVo vo) {
        // EventBus runs this on the main thread because of the onEventMainThread name.
        if (!vo.isNew) {
            othersView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(RedEnvelopeEvent event) {
        refreshCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppCenterManager appCenterManager = ServiceManager.getInstance().getAppCenterManager();
        // Clears the app-center dot keyed "15" when the screen pauses, if that dot is showing.
        if (appCenterManager.isShowAppDot("15")) {
            appCenterManager.setAppDotVisibility("15", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openEnvelope() {
        showProgressDialog();
        envelopeManager.open(new MainResultCallback(this, this));
    }

    void showLoading(String message) {
        // Created once and reused; the isFinishing check keeps the dialog from being shown on an
        // activity that is closing.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.setName(message);
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    /**
     * Same lazy, guarded show as showLoading, without a message.
     */
    final void showWaitDialog() {
        if(waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        if (!isFinishing() && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void loadData() {
        refreshCount();
        envelopeManager.check(new CheckCallback(this, this));
    }

    /**
     * Also called from the RedEnvelopeEvent handler, so each event requests the count again.
     */
    final void refreshCount() {
        envelopeManager.getEnvelopeCount(new CountCallback(this, this));
    }

    final void updateOpenState() {
        openImage.setVisibility(View.VISIBLE);
        // With nothing left, the image switches to the idle picture and loses its click listener;
        // otherwise the listener is set again.
        if (remainingCount == 0) {
            openImage.setImageResource(R.drawable.red_home_pic);
            timesView.setText(getString(R.string.envolope_none));
            openImage.setOnClickListener(null);
        } else {
            openImage.setImageResource(R.drawable.red_envelope_open_btn_click);
            openImage.setOnClickListener(this);
            timesView.setText(buildCountText(getString(R.string.currently_removable_red), String.valueOf(remainingCount)));
        }

    }

    public Spannable buildCountText(String prefix, String count) {
        int tipLength = count.length();
        int prefixLength = prefix.length();
        CharSequence tmpTip = prefix + count + getString(R.string.count);
        Spannable builder = new SpannableString(tmpTip);
        // The count is drawn at twice the current text size: with a 6-character prefix and count
        // "3", only character 6 is enlarged and the trailing unit stays normal.
        builder.setSpan(new AbsoluteSizeSpan((int) (timesView.getTextSize() * 2))
                , prefixLength, tipLength + prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.open:
                openEnvelope();
                break;
            case R.id.btn_obtain_red_envelope:
                ActRedEnvelopeInviteOthers.start(this);
                break;
            case R.id.btn_obtain_others:
                ActRedEnvelopePassword.start(this);
                break;
            case R.id.tv_show_activity_rules:
                CommonWebViewActivity.startUrl(this, "http://video.statics.cdn.example/activity/hbrules/app/");
                break;
            case R.id.tvRight:
                ActMyRedEnvelope.start(this);
                break;
            default:
                break;
        }

    }


}
