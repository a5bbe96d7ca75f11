/*
 * Shows the pending app upgrade stored under versionupgradeinfo and lets the user download it.
 * loadSettings, an override from BasicSettingActivity, fills in the version and description. The
 * download button passes the stored URL, the APK name, and a title of the app name followed by the
 * version to FileDownloadUtils.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.upgrade.FileDownloadUtils;
import com.belrebex.framework.service.upgrade.VersionUpgradeInfo;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.uban.R;

/**
 * 检查新版本页面
 */
public class UpgradeActivity extends BasicSettingActivity {

    @Bind(R.id.tvSize)
    TextView tvSize;

    @Bind(R.id.tvNewVersion)
    TextView tvVersion;

    @Bind(R.id.tvUpgradeContent)
    TextView tvContent;

    /**
     * Set only in loadSettings; downloadAndInstall reads its URL, APK name and version.
     */
    private VersionUpgradeInfo upgradeInfo;

    /**
     * 跳转到检查更新页面
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, UpgradeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_setting);
        ButterKnife.bind(this);
        initBack();
    }

    @Override
    protected void loadSettings() {
        upgradeInfo = PreferenceStore.getInstance().get("versionupgradeinfo", VersionUpgradeInfo.class);
        tvVersion.setText(upgradeInfo.getVersion());
        // The stored description holds two-character backslash-n sequences, and replace turns each
        // into a real newline, so a\nb shows on two lines.
        tvContent.setText(upgradeInfo.getDescription().replace("\\n", "\n"));
    }

    @Override
    protected void saveSettings() {

    }

    /**
     * 点击下载apk并安装
     */
    @OnClick(R.id.setting_upgrade_download)
    void downloadAndInstall() {
        FileDownloadUtils.downloadApk(this, Uri.parse(upgradeInfo.getUrl()), upgradeInfo.getApkName(), this.getResources().getString(R.string.app_name)
                + upgradeInfo.getVersion());//开始下载
        ToastUtils.showToast(this, getString(R.string.start_download));
    }
}
