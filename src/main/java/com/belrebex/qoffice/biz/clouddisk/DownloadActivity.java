/*
 * Shows the download of one file and lets the user pause, resume, cancel or retry it. The static
 * start methods put a source kind under "type" and its data into an Intent. onCreate binds the
 * views, reads the type, and startDownloadByType sends it to a per-source method. That method
 * hands the transfer to the cloud disk manager, the file manager or a submitted task, with a
 * callback that gets this activity. cancelDownload finds the running HttpHandler by the source's
 * id in the manager's handler map, cancels it and resets the stored record's state to 0. onPause
 * runs it too, so leaving the screen stops the transfer.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.Md5Util;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.model.BodyPartImpl;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.message.MessageViewLoader;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class DownloadActivity extends BaseActivity {

    @Bind(R.id.btn_download)
    ImageView btnDownload;
    @Bind(R.id.btn_cancle)
    ImageView btnCancle;
    @Bind(R.id.layout_progressbar)
    RelativeLayout layoutProgressbar;
    @Bind(R.id.re_download)
    Button reDownload;

    /**
     * Starts true and is flipped by the download button: true shows the stop icon, false the
     * download icon.
     */
    private boolean downloading = true;
    ProgressBar progressBar;
    /**
     * Set directly by downloadFromUrl, or looked up from the manager's map in cancelDownload; it
     * is cancelled there when non-null.
     */
    private com.lidroid.xutils.http.HttpHandler<File> httpHandler;
    DiskMessageVo diskMessage;
    UploadInfoVo uploadInfo;
    /**
     * Read from the "type" extra and defaults to 0. Type 0 is a disk message and 5 an org share;
     * neither has a named constant.
     */
    int downloadType;
    public static final int TYPE_UPLOAD = 1; // 上传
    public static final int TYPE_USER_SHARE = 2; //个人分享
    public static final int TYPE_URL = 3;//外部文件下载
    public static final int TYPE_MAIL_ATTACHMENT = 4; //邮箱附件下载
    private MailMessage mailMessage = null;
    AttachmentInfo attachment = null;
    /**
     * Account email plus attachment URI, used to build the name of the mail attachment task.
     */
    String downloadKey = "";
    private int position;
    ICloudDiskManager cloudDiskManager;
    int resultCode = 0;
    private String messageId;
    private String folderName;
    Account account;
    public static final int REQUEST_CODE_MAIL = 1000;
    DiskUserShareModel userShare;
    DiskOrgShareModel orgShare;
    /**
     * Appended to the external storage root; the folder is emptied before each mail attachment
     * download.
     */
    private static final String TEMP_DIR_NAME = "/YB_ATT_TEMP";
    /**
     * Matches any single character that is not a word character, a space or one of the listed
     * punctuation marks.
     */
    private static final String INVALID_FILE_NAME_PATTERN = "[^\\w !#$%&'()\\-@\\^`{}~.,]";
    private static final String NAME_SEPARATOR = "_";
    private boolean stopRequested = false;
    /**
     * onBackPressed reports isdownload true only when this is non-null.
     */
    File downloadedFile;
    private ImageView fileTypeIcon;
    private TextView fileNameView;
    TextView fileSizeView;
    private TextView titleView;
    /**
     * Receives progress messages for this activity; cancelDownload posts a message with arg1 2 to
     * it in the mail case.
     */
    Handler uiHandler = new DownloadProgressHandler(this);



    /**
     * Stores the UploadInfoVo under "data"; with TYPE_UPLOAD, onCreate reads it back through
     * getSerializableExtra.
     */
    public static void startWithUpload(Context context, int downloadType, UploadInfoVo uploadInfoVo) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("type", downloadType);
        intent.putExtra("data", uploadInfoVo);
        context.startActivity(intent);
    }

    /**
     * Type 0 sends the request to downloadDiskMessage, which reads the DiskMessageVo back as a
     * Parcelable.
     */
    public static void startWithMessage(Context context, DiskMessageVo diskMessageVo) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("data", diskMessageVo);
        context.startActivity(intent);
    }


    /**
     * The size travels as a string and is parsed in startDownloadByType.
     */
    public static void startWithUrl(Context context, int downloadType, String downloadUrl,String fileName,String fileSizte) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("type", downloadType);
        intent.putExtra("url", downloadUrl);
        intent.putExtra("name", fileName);
        intent.putExtra("size", fileSizte);
        context.startActivity(intent);
    }

    public static void startWithUserShare(Context context, DiskUserShareModel userShareModel) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("type", TYPE_USER_SHARE);
        intent.putExtra("data", userShareModel);
        context.startActivity(intent);
    }
    /**
     * Type 5 is matched as a literal in startDownloadByType and cancelDownload.
     */
    public static void startWithOrgShare(Context context, DiskOrgShareModel orgShareModel) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("data", orgShareModel);
        context.startActivity(intent);
    }
    /**
     * Uses REQUEST_CODE_MAIL so the result set in onBackPressed reaches the caller. Position
     * indexes the attachment within the message's first container.
     */
    public static void startForMailResult(Activity activity, Account account,int Position,
                                          String messageId, String folderName,boolean isFromList) {
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("type", TYPE_MAIL_ATTACHMENT);
        intent.putExtra("Account", account);
        intent.putExtra("Position", Position);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("FolderName", folderName);
        activity.startActivityForResult(intent,REQUEST_CODE_MAIL);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        initViews();
        // Views are bound and initViews runs first because setFileTitle and the progress updates
        // write into them. The manager is fetched before any download method uses it.
        cloudDiskManager= ServiceManager.getInstance().getCloudDiskManager();
        downloadType = getIntent().getIntExtra("type", 0);
        startDownloadByType();
    }

    /**
     * Also called by the resume and retry buttons, so each branch reads its extras again and
     * restarts the transfer. An unknown type does nothing.
     */
    private void startDownloadByType(){
        switch (downloadType){
            case 0:
                downloadDiskMessage();
                break;
            case TYPE_UPLOAD:
                downloadUploadInfo();
                break;
            case TYPE_USER_SHARE:
                downloadUserShare();
                break;
            case TYPE_URL:
                String url = getIntent().getStringExtra("url");
                String name = getIntent().getStringExtra("name");
                String sizeStr = getIntent().getStringExtra("size");
                // A missing or non-numeric size such as "12kb" makes Long.valueOf throw, which
                // leaves 0. That 0 then becomes part of the cache name in downloadFromUrl.
                long size = 0L;
                try{
                    size = Long.valueOf(sizeStr);
                }catch (Exception e){

                }
                downloadFromUrl(url, name, size);
                break;
            case TYPE_MAIL_ATTACHMENT:
                downloadMailAttachment();
                break;
            case 5:
                downloadOrgShare();
                break;
        }
    }

    /**
     * Loads the message from the account's folder and takes the attachment at position from the
     * first container. It then empties the temp folder and submits a DownloadAttachmentTask named
     * after downloadKey.
     */
    private void downloadMailAttachment() {
        // The pause/resume button is hidden for attachment downloads.
        btnDownload.setVisibility(View.GONE);
        account = (Account) getIntent().getSerializableExtra("Account");
        messageId = getIntent().getStringExtra("MessageId");
        position = getIntent().getIntExtra("Position",-1);
        folderName = getIntent().getStringExtra("FolderName");
        // An absent account, or Position left at its default of -1, calls finish.
        if (account == null || position == -1) {
            finish();
        }
        try {
            mailMessage = MailManager.getInstance().getMessage(account, folderName, messageId);
            attachment = MessageViewLoader.load(this, mailMessage).containers
                    .get(0).attachments.get(position);
            // Joining the email and the URI gives the same attachment in two accounts different
            // task names.
            downloadKey = account.getEmail() + attachment.uri.toString();
        } catch (MessagingException e) {
            e.printStackTrace();
            finish();
            return;
        }
        BodyPartImpl bodypart = (BodyPartImpl) attachment.part;
        String attachmentDir = Environment.getExternalStorageDirectory().toString()
                + TEMP_DIR_NAME;
        File attachmentDirFile = new File(attachmentDir);
        // A failed mkdirs is only logged; listFiles then returns null and the clearing step does
        // nothing.
        if (!attachmentDirFile.exists()) {
            if (!attachmentDirFile.mkdirs()) {
                Logger.error("clearSDTemp", "Create" + attachmentDir + " fail");
            }
        }
        clearTempFiles(attachmentDirFile);
        final MailMessage message = bodypart.getMessage();
        // The task name and its id are the same string, "download" followed by downloadKey.
        submitTask("download" + downloadKey, "download" + downloadKey, 1, new DownloadAttachmentTask(this, message));
    }

    /**
     * Empties the folder recursively. A subfolder is cleared before its own delete because
     * File.delete fails on a non-empty folder; delete failures are ignored.
     */
    private void clearTempFiles(File temp) {
        File[] dirFiles = temp.listFiles();
        if (dirFiles != null) {
            for (File fc : dirFiles) {
                if (fc.isDirectory()) {
                    clearTempFiles(fc);
                    try {
                        fc.delete();
                    } catch (Exception e) {
                    }
                } else if (fc.exists()) {
                    // For a plain file listFiles returns null, so this call does nothing before
                    // the delete.
                    clearTempFiles(fc);
                    try {
                        fc.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Copies the attachment's content URI into file through the content resolver. The nested
     * finally blocks close the output and then the input even if the copy throws. attachment must
     * already be set by downloadMailAttachment.
     */
    final void writeAttachmentTo(File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(attachment.uri);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                org.apache.commons.io.IOUtils.copy(in, out);
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
    /**
     * Returns filename in directory if it is free. Otherwise it inserts "-N" before the last dot,
     * starting at 2. For example, with report.pdf and report-2.pdf taken, the result is
     * report-3.pdf. A name without a dot gets the suffix at the end.
     */
    public File uniqueFile(File directory, String filename) {
        File file = new File(directory, filename);

        if (!file.exists()) {
            return file;
        }

        // Get the extension of the file, if any.
        int index = filename.lastIndexOf('.');
        String format;
        if (index != -1) {
            String name = filename.substring(0, index);
            String extension = filename.substring(index);
            format = name + "-%d" + extension;
        } else {
            format = filename + "-%d";
        }

        for (int i = 2; i < Integer.MAX_VALUE; i++) {
            // Locale.US keeps the inserted number in ASCII digits whatever the device locale is.
            file = new File(directory, String.format(Locale.US, format, i));
            if (!file.exists()) {
                return file;
            }
        }

        // Reached only when every number from 2 up to Integer.MAX_VALUE - 1 is already taken.
        return null;
    }


    /**
     * A message whose disk entry has a file id goes through the cloud disk manager, with the
     * message content as the title. Otherwise its download URL, content and file size go to
     * downloadFromUrl.
     */
    private void downloadDiskMessage() {
        diskMessage = (DiskMessageVo) getIntent().getParcelableExtra("data");
        if(diskMessage.disk == null){
            finish();
        }else{
            if(diskMessage != null && !StringUtils.isEmpty(diskMessage.disk.getFileId())){
                cloudDiskManager.downloadFile(diskMessage, new DownloadFileCallback(this, this));
                setFileTitle(diskMessage.content);
            }else{
                downloadFromUrl(diskMessage.disk.getDownloadUrl(), diskMessage.content, diskMessage.disk.getFileSize());
            }
        }

    }

    private void downloadUploadInfo() {
        uploadInfo = (UploadInfoVo) getIntent().getSerializableExtra("data");
        // The title is set only when the extra was present.
        cloudDiskManager.downloadFile(uploadInfo, new DiskDownloadCallback(this));
        if(uploadInfo != null){
            setFileTitle(uploadInfo.getFileName());
        }
    }


    /**
     * The cache name is the MD5 of size joined to the name; size 0 and a.pdf hash the string
     * "0a.pdf". On a cache hit the file goes straight to ChoiceopenFileAppActivity and this screen
     * closes without a network request. Otherwise the file downloads to the cache path plus
     * ".temp", and the callback gets both the temp path and the final cache file.
     */
    private void downloadFromUrl(final String downloadUrl, String fileName, final long size){
        final String safeName = Md5Util.md5(size + fileName);
        setFileTitle(fileName);
        final File cacheFile = new File(DiskCacheUtil.getDiskCacheDir(BaseApplication.getInstance()), safeName);
        if(cacheFile.exists()){
            ChoiceopenFileAppActivity.startForDownload(this, downloadType, cacheFile.getAbsolutePath(), downloadUrl, fileName, size);
            finish();
            return;
        }else{
            String targetUrl = cacheFile.getAbsolutePath() + ".temp";
            httpHandler = ServiceManager.getInstance().getFileManager().downloadFile(downloadUrl, targetUrl, new DiskRenameDownloadCallback(this, targetUrl, cacheFile, downloadUrl, fileName, size));
        }
    }


    /**
     * Follows the same pattern for a personal share; cancelDownload later finds its handler by the
     * share id.
     */
    private void downloadUserShare() {
        userShare = (DiskUserShareModel) getIntent().getSerializableExtra("data");
        cloudDiskManager.downloadFile(userShare, new DiskShareDownloadCallback(this));
        if(userShare != null){
            setFileTitle(userShare.getObjectName());
        }
    }
    /**
     * Org share version; its handler is keyed by getId.
     */
    private void downloadOrgShare() {
        orgShare = (DiskOrgShareModel) getIntent().getSerializableExtra("data");
        cloudDiskManager.downloadFile(orgShare, new DiskOrgShareDownloadCallback(this));
        if(orgShare != null){
            setFileTitle(orgShare.getName());
        }
    }


    private void setFileTitle(String fileName){
        fileNameView.setText(fileName);
        // The icon is chosen from the file name alone, so a name without a usable extension still
        // gets whatever icon FileIconResolver returns.
        int fileIcon = FileIconResolver.getPreviewIcon(fileName);
        fileTypeIcon.setImageResource(fileIcon);

    }


    /**
     * Looks up the views that ButterKnife does not bind; with the bar's max at 100, progress
     * values are on a 0 to 100 scale.
     */
    private void initViews() {
        initBack();
        fileTypeIcon = (ImageView) findViewById(R.id.file_type);
        fileNameView = (TextView) findViewById(R.id.file_name);
        fileSizeView = (TextView) findViewById(R.id.file_size);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.operation_download));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(100);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // For an upload download that is still LOADING, the partial file (download folder + file
        // name + ".temp") is deleted.
        if(downloadType == TYPE_UPLOAD){
            if(uploadInfo != null){
                com.lidroid.xutils.http.HttpHandler<File> temp = cloudDiskManager.gethttpHandlerHashMap().get(uploadInfo.getFileId());
                if(temp != null && temp.getState() == com.lidroid.xutils.http.HttpHandler.State.LOADING){
                    String destTemp = FileSizeFormatter.getDownloadDir() + uploadInfo.getFileName() + ".temp";
                    File temp2 = new File(destTemp);
                    temp2.delete();
                }
            }
        }
        // Posts a RefreshEvent so subscribers can reload, then cancels without deleting the
        // downloaded file.
        RefreshEvent refreshEvent = new RefreshEvent();
        EventBus.getDefault().post(refreshEvent);
        cancelDownload(false);
    }

    /**
     * what selects the display. 1 and 2 put the formatted current and total sizes, joined by a
     * slash, into the size text. 3 hides the progress layout and shows only the total. 4 hides the
     * progress layout and the size and shows the retry button. Any other value clears the size
     * text.
     */
    void updateProgress(int what, long current, long totalSize){
        String tintText = "";
        switch (what){
            case 1:
                tintText =  FileSizeFormatter.formatSize(current) +"/"+FileSizeFormatter.formatSize(totalSize);
                getString(R.string.disk_downstop, tintText);
                break;
            case 2:
                tintText =  FileSizeFormatter.formatSize(current) +"/"+FileSizeFormatter.formatSize(totalSize);
                getString(R.string.disk_downloading, tintText);
                break;
            case 3:
                layoutProgressbar.setVisibility(View.INVISIBLE);
                tintText = FileSizeFormatter.formatSize(totalSize);
                break;
            case 4:
                layoutProgressbar.setVisibility(View.INVISIBLE);
                fileSizeView.setVisibility(View.GONE);
                reDownload.setVisibility(View.VISIBLE);
                break;
        }
        fileSizeView.setText(tintText);
    }


    /**
     * The download button toggles: while downloading it shows the download icon and cancels but
     * keeps files; otherwise it shows the stop icon and restarts. Cancel deletes the file and
     * closes the screen, back cancels and closes, and retry restarts.
     */
    @OnClick({R.id.btn_download, R.id.btn_cancle, R.id.re_download})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_download:
                if(downloading){
                    downloading = false;
                    btnDownload.setImageResource(R.drawable.ic_download);
                    cancelDownload(false);
                }else{
                    downloading = true;
                    btnDownload.setImageResource(R.drawable.ic_stop);
                    startDownloadByType();

                }
                break;
            case R.id.btn_cancle:
                cancelDownload(true);
                finish();
                break;
            case R.id.back:
                cancelDownload(false);
                finish();
                break;
            case R.id.re_download:
                startDownloadByType();
                break;
        }
    }


    /**
     * Finds the active handler by the source's id: the upload file id, the disk file id, the org
     * share id or the share id. cancelAll also deletes the download-folder file named by
     * uploadInfo's unique name. Finally the stored record's state is reset to 0 and refreshed in
     * the database.
     */
    private void cancelDownload(boolean cancelAll){
        if(downloadType == TYPE_UPLOAD){
            // If the map has no entry, httpHandler keeps its earlier value, such as the one set by
            // downloadFromUrl.
            if(cloudDiskManager.gethttpHandlerHashMap().get(uploadInfo.getFileId()) != null){
                httpHandler = cloudDiskManager.gethttpHandlerHashMap().get(uploadInfo.getFileId());
            }
        }else  if(downloadType == 0){
            if(diskMessage != null && !TextUtils.isEmpty(diskMessage.disk.getFileId())){
                httpHandler = cloudDiskManager.gethttpHandlerHashMap().get(diskMessage.disk.getFileId());
            }
         }else  if(downloadType == 5){
             if(orgShare != null && !TextUtils.isEmpty(orgShare.getId())){
                 httpHandler = cloudDiskManager.gethttpHandlerHashMap().get(orgShare.getId());
             }
         }else if(downloadType == TYPE_USER_SHARE){
            if(userShare != null && !TextUtils.isEmpty(userShare.getShareId())){
                httpHandler = cloudDiskManager.gethttpHandlerHashMap().get(userShare.getShareId());
            }
        } else if(downloadType == TYPE_MAIL_ATTACHMENT){
            if(userShare != null && !TextUtils.isEmpty(userShare.getShareId())){
                // The mail branch sends no cancel; it posts arg1 2 to uiHandler with no delay.
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = 2;
                uiHandler.sendMessageDelayed(msg, 0);
            }
        }
        if(httpHandler != null){
            httpHandler.cancel();
        }
        if(cancelAll){
            // Any exception while building the path or deleting, including one from a null
            // uploadInfo, is printed and ignored.
            try{
                String temp = FileSizeFormatter.getDownloadDir() + uploadInfo.getUniqueName();
                File temp2 = new File(temp);
                temp2.delete();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(downloadType == TYPE_UPLOAD){
            // An upload that has a digest keeps its state.
            if(TextUtils.isEmpty(uploadInfo.getDigest())){
                uploadInfo.setState(0);
                DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfo);
            }
        }else if(downloadType == TYPE_USER_SHARE){
            userShare.setState(0);
            DatabaseManager.getInstance().getDiskShareManagerManager().refresh(userShare);
        }else if(downloadType == 5){
            orgShare.setState(0);
            DatabaseManager.getInstance().getDiskOrgShareManagerManager().refresh(orgShare);
        }
    }





    /**
     * Returns the personal name when present, otherwise the bare address; a null address gives "".
     */
    public String getDisplaySender(Address address){
        if(address == null){
            return "";
        }
        return TextUtils.isEmpty(address.getPersonal()) ? address.getAddress():address.getPersonal();
    }

    @Override
    public void onBackPressed() {
        // For mail attachments the caller gets RESULT_OK with isdownload set. setResult must come
        // before super.onBackPressed, which finishes the activity.
        if (downloadType == TYPE_MAIL_ATTACHMENT) {
            resultCode = 2;
            Intent returnIntent = new Intent();
            if (downloadedFile == null) {
                returnIntent.putExtra("isdownload", false);
            } else {
                returnIntent.putExtra("isdownload", true);
            }
            setResult(RESULT_OK, returnIntent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
