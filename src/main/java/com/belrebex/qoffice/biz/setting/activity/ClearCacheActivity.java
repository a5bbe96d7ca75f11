/*
 * Runs the cache screen: it shows the combined size of log, image and download folders and offers
 * confirm dialogs for deleting chat messages and clearing the cache. loadSettings shows a progress
 * dialog and hands ClearCacheRefreshTask to BackgroundTaskRunner. computeCacheSize adds up the
 * folder sizes and passes the total to CacheSizeUpdateTask on the UI thread. Both dialogs are
 * created on first use and kept in fields. Their confirm listeners and the background tasks
 * receive this activity, which exposes clearAllChats, clearCacheInBackground and computeCacheSize
 * at package level.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PathUtils;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import java.io.File;

public class ClearCacheActivity extends BasicSettingActivity {

    @Bind(R.id.tvClearUCache)
    TextView tvCache;

    private CommonDialog chatDialog;
    private CommonDialog uCacheDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClearCacheActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_cache_setting);
        ButterKnife.bind(this);
        initBack();
    }

    @OnClick(R.id.setting_clear_chat)
    void clearChat() {
        // The dialog is built once and reused on later taps; uCacheDialog below follows the same
        // pattern.
        if (chatDialog == null) {
            chatDialog = new CommonDialog(this, new ClearChatConfirmListener(this));
            chatDialog.setTitle(getString(R.string.setting_clear_chat));
            TextView textView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
            textView.setText(getString(R.string.setting_clear_chat_detail));
            chatDialog.setContent(textView);
        }
        chatDialog.show();
    }

    @OnClick(R.id.setting_clear_uCache)
    void clearUCache() {
        if (uCacheDialog == null) {
            uCacheDialog = new CommonDialog(this, new ClearUCacheConfirmListener(this));
            uCacheDialog.setTitle(getString(R.string.setting_clear_uCache));
            TextView textView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
            textView.setText(getString(R.string.setting_clear_uCache_detail));
            uCacheDialog.setContent(textView);
        }
        uCacheDialog.show();
    }

    /**
     * Delegates to clearAllMessage on the conversation manager obtained from ServiceManager.
     * Package-level access lets same-package helpers reach this method.
     */
    final void clearAllChats() {
        ServiceManager.getInstance().getConversationManager().clearAllMessage();
    }

    final void clearCacheInBackground() {
        // The progress dialog is shown before the task is handed over, so it is already visible
        // while ClearCacheTask runs.
        showProgressDialog(getString(R.string.setting_clearing));
        BackgroundTaskRunner.execute(new ClearCacheTask(this));
    }

    final void computeCacheSize() {
        long internalLog = 0L;
        long externalLog = 0L;
        long ucImage = 0L;
        long ucImage2 = 0L;
        long ucCloudCache = 0L;
        // The five reads run in order. For example, internal logs of 4096 bytes followed by an
        // exception from getExternalLogDir give a total of 4096, with the remaining sizes left at
        // zero.
        try {
            internalLog = PathUtils.getFolderSize(new File(PathUtils.getLogPath(this)));
            externalLog = PathUtils.getFolderSize(PathUtils.getExternalLogDir(this));
            ucImage = PathUtils.getFolderSize(new File(PathUtils.getImagePath(this)));
            ucImage2 = PathUtils.getFolderSize(new File(PathUtils.getImageCachePath(this)));
            ucCloudCache = PathUtils.getFolderSize(new File(FileSizeFormatter.getDownloadDir()));
        } catch (Exception e) {
            // sizes read before the failure still count
        }
        long total = internalLog + externalLog + ucImage + ucImage2 + ucCloudCache;
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise,
        // so a caller on any thread gets the view updated on the main thread.
        runOnUiThread(new CacheSizeUpdateTask(this, total));
    }

    @Override
    protected void loadSettings() {
        showProgressDialog();
        BackgroundTaskRunner.execute(new ClearCacheRefreshTask(this));
    }

    @Override
    protected void saveSettings() {
    }
}
