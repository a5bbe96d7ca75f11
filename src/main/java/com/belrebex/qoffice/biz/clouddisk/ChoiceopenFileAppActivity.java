/*
 * Shows a chooser for one file path: first the in-app targets allowed by the caller's type (send
 * by mail, forward to chat, save to cloud disk), then the installed apps that can view the file's
 * MIME type. The static start methods pack the path, type, name, size and source-specific ids into
 * extras, which onCreate and the click handlers read back. A list click either runs an in-app
 * action or launches the chosen app with a view intent, and most paths then finish the activity. A
 * returned directory choice with request code 999 starts a cloud-disk upload in onActivityResult.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.DiskOrgVo;
import com.belrebex.framework.vo.im.DiskVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.AddAccount;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.clouddisk.adapter.OpenFileAppAdapter;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.uban.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoiceopenFileAppActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Caller types, passed in the "fromtype" extra; each one selects which AppOption rows
     * setupMenuItems adds.
     */
    public static final int TYPE_MAIL = 0;
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_DISK = 2;
    /**
     * TYPE_MAIL_CHAT_DISK and TYPE_UPLOAD show the same three options; they differ only in
     * sendToChat, where TYPE_UPLOAD uploads the file before forwarding.
     */
    public static final int TYPE_MAIL_CHAT_DISK = 3;
    public static final int TYPE_UPLOAD = 4;
    public static final int TYPE_DISK_ONLY = 5;
    public static final int TYPE_MAIL_ONLY = 6;

    private TextView cancelView;
    private ListView appListView;
    private OpenFileAppAdapter adapter;
    /**
     * Read from the "openfilepath" extra; it is used for the MIME lookup, the view intents, mail
     * attachment, chat forwarding and disk upload.
     */
    private String filePath;
    /**
     * Installed activities that can view the file; they are listed after the menu items, so their
     * index is offset by menuItems.size() in onItemClick.
     */
    private List<ResolveInfo> resolveInfos;
    private List<AppOption> menuItems;
    private int fromType;


    /**
     * For a file already on the device: no user id, file id or download URL is set, so
     * forwardToChat finds neither a URL nor an id and does nothing.
     */
    public static void startForLocalFile(Context context, int fromType, String filePath,
                                         String fileName, long fileSize) {
        Intent intent = new Intent(context, ChoiceopenFileAppActivity.class);
        intent.putExtra("openfilepath", filePath);
        intent.putExtra("fromtype", fromType);
        intent.putExtra("name", fileName);
        intent.putExtra("size", fileSize);
        context.startActivity(intent);
    }

    /**
     * For a cloud-disk file: userId and fileId are what forwardToChat later puts into the DiskVo.
     */
    public static void startForDiskFile(Context context, int fromType, String filePath,
                                        String userId, String fileName, String fileId, long fileSize) {
        Intent intent = new Intent(context, ChoiceopenFileAppActivity.class);
        intent.putExtra("openfilepath", filePath);
        intent.putExtra("fromtype", fromType);
        intent.putExtra("userId", userId);
        intent.putExtra("name", fileName);
        intent.putExtra("fileId", fileId);
        intent.putExtra("size", fileSize);
        context.startActivity(intent);
    }

    /**
     * For a file with a remote URL: the "downloadUrl" extra is what sendToChat passes to
     * forwardToChat for non-upload types.
     */
    public static void startForDownload(Context context, int fromType, String filePath,
                                        String downLoadUrl, String fileName, long fileSize) {
        Intent intent = new Intent(context, ChoiceopenFileAppActivity.class);
        intent.putExtra("openfilepath", filePath);
        intent.putExtra("fromtype", fromType);
        intent.putExtra("downloadUrl", downLoadUrl);
        intent.putExtra("name", fileName);
        intent.putExtra("size", fileSize);
        context.startActivity(intent);
    }

    /**
     * Appends rows in display order; an unknown fromType adds none, so the list then holds only
     * installed viewer apps.
     */
    private void setupMenuItems() {
        if (menuItems == null) menuItems = new ArrayList<>();
        switch (fromType) {
            case TYPE_MAIL:
                menuItems.add(new AppOption(AppOption.ACTION_MAIL, getString(R.string.operation_send_mail), R.drawable.ic_mail));
                menuItems.add(new AppOption(AppOption.ACTION_DISK, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
                break;
            case TYPE_CHAT:
                menuItems.add(new AppOption(AppOption.ACTION_MAIL, getString(R.string.operation_send_mail), R.drawable.ic_mail));
                menuItems.add(new AppOption(AppOption.ACTION_CHAT, getString(R.string.send_to_chat), R.drawable.ic_chat));
                break;
            case TYPE_DISK:
                menuItems.add(new AppOption(AppOption.ACTION_DISK, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
                break;
            case TYPE_MAIL_CHAT_DISK:
                menuItems.add(new AppOption(AppOption.ACTION_MAIL, getString(R.string.operation_send_mail), R.drawable.ic_mail));
                menuItems.add(new AppOption(AppOption.ACTION_CHAT, getString(R.string.send_to_chat), R.drawable.ic_chat));
                menuItems.add(new AppOption(AppOption.ACTION_DISK, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
                break;
            case TYPE_UPLOAD:
                menuItems.add(new AppOption(AppOption.ACTION_MAIL, getString(R.string.operation_send_mail), R.drawable.ic_mail));
                menuItems.add(new AppOption(AppOption.ACTION_CHAT, getString(R.string.send_to_chat), R.drawable.ic_chat));
                menuItems.add(new AppOption(AppOption.ACTION_DISK, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
                break;
            case TYPE_DISK_ONLY:
                menuItems.add(new AppOption(AppOption.ACTION_DISK, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
                break;
            case TYPE_MAIL_ONLY:
                menuItems.add(new AppOption(AppOption.ACTION_MAIL, getString(R.string.operation_send_mail), R.drawable.ic_mail));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choiceopen_file_app);
        cancelView = (TextView) findViewById(R.id.choiceapp_cancel);
        cancelView.setOnClickListener(this);
        appListView = (ListView) findViewById(R.id.choiceapp_listview);
        // 得到数据
        filePath = getIntent().getStringExtra("openfilepath");
        if (TextUtils.isEmpty(filePath)) {
            finish();
        } else {
            // A missing extra falls back to TYPE_MAIL, which offers mail and disk.
            fromType = getIntent().getIntExtra("fromtype", TYPE_MAIL);
            setupMenuItems();
            // Starts as an empty list so that, with no usable MIME type, the adapter and the index
            // arithmetic in onItemClick still work with zero apps.
            if (resolveInfos == null) resolveInfos = new ArrayList<>();
            String mimeType = DiskFileUtils.getMimeType(filePath);
            if (!TextUtils.isEmpty(mimeType) && !TextUtils.equals(mimeType, "*/*")) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
                resolveInfos = getPackageManager().queryIntentActivities(intent, 32);
            }
            adapter = new OpenFileAppAdapter(this, resolveInfos, menuItems);
            appListView.setAdapter(adapter);
            appListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // Positions below menuItems.size() are in-app actions; higher positions map to
        // resolveInfos, e.g. with 3 menu items, position 4 opens resolveInfos[1].
        if (position <= menuItems.size() - 1) {
            switch (menuItems.get(position).action) {
                case AppOption.ACTION_MAIL:
                    DataClick.onEvent(434);
                    com.umeng.analytics.MobclickAgent.onEvent(ChoiceopenFileAppActivity.this,"ucloud_Filepreview_sendmail_click");
                    //邮箱
                    List<Account> emailAccounts = MailManager.getInstance().getAccounts();
                    if (emailAccounts != null && emailAccounts.size() > 0) {
                        String fileName = getIntent().getStringExtra("name");
                        MailWriteActivity.startWithAttachment(this, emailAccounts.get(0), filePath, fileName);
                    } else {
                        AddAccount.launch(this, true, true);
                    }
                    finish();
                    break;
                case AppOption.ACTION_CHAT:
                    //聊天
                    DataClick.onEvent(137);
                    com.umeng.analytics.MobclickAgent.onEvent(ChoiceopenFileAppActivity.this,"chatarea_mailsendtochat_click");
                    sendToChat();
                    break;
                case AppOption.ACTION_DISK:
                    //网盘
                    if(PreferenceStore.getInstance().getBoolean("firstasyncsuccess")){
                        DiskOrgVo diskOrgVo = AccountManager.getInstance().getCurrentDiskOrg();
                        // Without a current disk org or its top directory id there is nowhere to
                        // save, so a toast is shown and the chooser stays open.
                        if (diskOrgVo == null || TextUtils.isEmpty(diskOrgVo.getTopDirId())) {
                            ToastUtils.showToast(this, R.string.cannot_save_disk);
                        } else {
                            DiskSelectDirActivity.startFromChat(this, true);
                        }
                    }else{
                        ToastUtils.showToast(this,getResources().getString(R.string.disk_is_preparing));
                        finish();
                    }
                    break;

            }
        } else {
            try {
                String mimeType = DiskFileUtils.getMimeType(filePath);
                Intent intent = new Intent();
                // The view intent is bound to the chosen app's package and uses the MIME type
                // computed again from the path; any failure to start it is swallowed, leaving the
                // chooser open.
                intent.setPackage(resolveInfos.get(position - menuItems.size()).activityInfo.packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
                startActivity(intent);
                finish();

            } catch (Exception e) {
            }

        }
    }

    /**
     * Upload-type files are first sent to the file service with a progress dialog, and
     * OpenFileAppCallback gets this activity; all other types forward at once using the
     * "downloadUrl" extra.
     */
    private void sendToChat() {
        if (fromType == ChoiceopenFileAppActivity.TYPE_UPLOAD) {
            //上传后转发
            showProgressDialog();
            ServiceManager.getInstance().getFileManager().uploadAttach(filePath, new OpenFileAppCallback(this));

        } else {
            forwardToChat(getIntent().getStringExtra("downloadUrl"));
        }
    }

    /**
     * Builds a forward message of type 5 whose DiskVo carries the URL, file id, path, size and
     * owner, then opens chat selection. The owner falls back to the signed-in user when no
     * "userId" extra was given.
     */
    final void forwardToChat(String downLoadUrl) {
        long fileSize = getIntent().getLongExtra("size", 0);
        String fileName = getIntent().getStringExtra("name");
        String userId = getIntent().getStringExtra("userId");
        String fileId = getIntent().getStringExtra("fileId");
        if (TextUtils.isEmpty(userId)) {
            userId = AccountManager.getInstance().getUserId();
        }
        // With neither a download URL nor a file id there is nothing to forward, so nothing
        // happens and the activity stays open.
        if (TextUtils.isEmpty(downLoadUrl) && TextUtils.isEmpty(fileId)) {
        } else {
            ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
            forwardMessageVo.setType(5);
            forwardMessageVo.setContent(fileName);
            DiskVo diskVo = new DiskVo();
            diskVo.setDownloadUrl(downLoadUrl);
            diskVo.setFileId(fileId);
            diskVo.setFilePath(filePath);
            diskVo.setFileSize(fileSize);
            diskVo.setUserId(userId);
            forwardMessageVo.setDisk(diskVo);
            SelectChatActivity.launch(this, forwardMessageVo);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code of 999 brings the target directory ids, and the file upload starts in the
        // background under the original file name.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                Bundle bundle = data.getExtras();
                String dirId = bundle.getString("upload_image_to_udisk_id");
                String topDirId = bundle.getString("upload_image_to_udisk_path");
                String fileName = getIntent().getStringExtra("name");
                ServiceManager.getInstance().getCloudDiskManager().uploadFile(dirId, topDirId, fileName, filePath);
                ToastUtils.showToast(this,R.string.file_uploading);
            }

        }
        // Runs for every result, including cancelled ones, so returning from any child screen
        // closes the chooser.
        finish();
    }

    /**
     * 支持的分享目标
     */
    public class AppOption {
        public static final int ACTION_MAIL = 0;
        public static final int ACTION_CHAT = 1;
        public static final int ACTION_DISK = 2;
        public static final int ACTION_MAIL_CHAT_DISK = 3;
        /**
         * {@link #ACTION_MAIL},{@link #ACTION_CHAT},{@link #ACTION_DISK}
         */
        public int action;
        public String label;
        public int iconRes;

        public AppOption(int action, String label, int iconRes) {
            this.action = action;
            this.label = label;
            this.iconRes = iconRes;
        }
    }
}
