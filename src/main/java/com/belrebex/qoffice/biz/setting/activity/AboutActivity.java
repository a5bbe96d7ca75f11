/*
 * Shows the about screen: version text, a support phone number, an upgrade row with a red-dot
 * marker, and rows that open feedback, guide pages, a FAQ page and an about page. onCreate
 * inflates the layout, binds the fields and fills the static texts, while loadSettings resets the
 * version text and may reveal the red dot. The dot's visibility is shared state between
 * loadSettings and upgrade, which reads it to choose between opening UpgradeActivity and showing a
 * toast. The call dialog is built on the first tap and reused after that.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.upgrade.UpgradeUtil;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.guide.GuideActivity;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BasicSettingActivity {

    @Bind(R.id.tvVersion)
    TextView tvVersion;

    @Bind(R.id.tvPhoneNum)
    TextView phoneNum;

    private CommonDialog callDialog;

    @Bind(R.id.app_red_dot)
    View appDotView;

    @Bind(R.id.about_layout)
    View layoutAbout;

    @Bind(R.id.about_divider)
    View dividerAbout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; every field used below would be null otherwise.
        ButterKnife.bind(this);
        initBack();
        tvVersion.setText("1.0.0");
        // This only ever shows the about row and its divider; when isMasheng is false they keep
        // whatever visibility the layout gives them.
        if (AccountManager.getInstance().isMasheng()) {
            layoutAbout.setVisibility(View.VISIBLE);
            dividerAbout.setVisibility(View.VISIBLE);
        }
        // The label comes from a format resource whose argument is the phone_num string, the same
        // resource the call dialog displays.
        phoneNum.setText(getString(R.string.setting_phone_num, getString(R.string.phone_num)));
    }

    @OnClick(R.id.feedback_layout)
    void goFeedback() {
        FeedbackActivity.start(this);
    }

    @OnClick(R.id.welcome_layout)
    void goWelcome() {
        GuideActivity.start(this, true);
    }

    @OnClick(R.id.new_feature_layout)
    void goNewFeature() {
        // Makes the same GuideActivity.start call as goWelcome, with true as the second argument.
        GuideActivity.start(this, true);
    }

    @OnClick(R.id.tutorial_layout)
    void lookTutorial() {
        CommonWebViewActivity.startWithTitle(this, "http://video.statics.cdn.office.example/FAQ/index.html",
                getString(R.string.setting_faq));
        MobclickAgent.onEvent(this, "guidance_click");
        DataClick.onEvent(512);
    }

    @OnClick(R.id.about_layout)
    void lookAbout() {
        String url = "http://video.statics.cdn.office.example/information/org/about.html";
        CommonWebViewActivity.startWithTitle(this, url, getString(R.string.setting_about));
    }

    @OnClick(R.id.upgrade)
    void upgrade() {
        // isShown is true only when the dot and all its ancestors are visible. For example, a dot
        // that refreshUpgradeRedDot never made visible leads to the is_new toast instead of
        // UpgradeActivity.
        if (appDotView.isShown()) {
            UpgradeUtil.HideUpgradeRedDot();
            UpgradeActivity.start(this);
        } else {
            showToast(getString(R.string.is_new));
        }
        // This runs on both branches, so after any tap the dot stays gone until
        // refreshUpgradeRedDot sets it visible again.
        appDotView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvPhoneNum)
    void callPhone() {
        // The dialog and its content view are created once and kept in callDialog; later taps only
        // show the same instance again.
        if (this.callDialog == null) {
            this.callDialog = new CommonDialog(this, new PhoneCallConfirmListener(this));
            callDialog.setTitle(getString(R.string.dialog_call_title));
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
            textView.setText(getString(R.string.phone_num));
            this.callDialog.setContent(textView);
        }
        this.callDialog.show();
    }

    @Override
    protected void loadSettings() {
        tvVersion.setText("1.0.0");
        refreshUpgradeRedDot();
    }

    /**
     * Only ever makes the dot visible; when showUpgradeRedDot returns false the current visibility
     * is left as it is.
     */
    private void refreshUpgradeRedDot() {
        if (UpgradeUtil.showUpgradeRedDot()) {
            appDotView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void saveSettings() {
    }
}
