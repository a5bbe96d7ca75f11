package com.belrebex.mail.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.Account;
import com.belrebex.mail.utils.MailFileUtils;
import com.belrebex.mail.activity.setting.SelectOrgForLoginActivity;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.model.BodyPartImpl;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MailBaseActivity extends BaseActivity {
    protected static final String INVALID_FILENAME_CHARS_REGEX = "[^\\w !#$%&'()\\-@\\^`{}~.,]";
    protected static final String REPLACEMENT_CHAR = "_";
    protected static final String TEMP_DIR_NAME = "/YB_ATT_TEMP";
    protected static final String FILE_URI_PREFIX = "file://";
    public CommonDialog bindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        //设置邮件缓存路径
        BinaryTempFileBody.setTempDirectory(getCacheDir());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEvent(Object event) {
    }

    private static Toast toast = null;

    /**
     * 显示一个 toast
     */
    public void showToast(String msg) {
        showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个 toast
     */
    public void showToast(int resId) {
        showToast(this, getString(resId),
                Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个 toast
     */
    public static void showToast(Context context, String msg,
                                 int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }

        toast.show();
    }

    /** A short toast of a string resource, through the one shared toast. */
    public void showToast2(int resId) {
        showToast(this, getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 提示用户绑定组织
     */
    public void promptBindOrg(final Activity activity, final String email) {
        UserVo userVo = DatabaseManager.getInstance().getContactManager().getUserByMail(email);
        //未在通讯录中找到该用户
        List<OrgAndBranchVO> orgs = new ArrayList<>();
        if (userVo == null) {
            List<OrgAndBranchVO> myOrgs = AccountManager.getInstance().getAuthOrgs();
            if (myOrgs != null && myOrgs.size() > 0) {
                for (int i = 0; i < myOrgs.size(); i++) {

                    if (TextUtils.isEmpty(DatabaseManager.getInstance().getContactManager().
                            getMyOrgEmail(myOrgs.get(i).organizationVo.id))) {
                        orgs.add(myOrgs.get(i));
                    }
                }

            }
        }

        if (orgs.size() > 0) {
            showBindOrgDialog(activity, email, orgs);
        } else {
            //继续登陆
            activity.finish();
        }
    }

    public void showBindOrgDialog(final Activity activity, final String email, final List<OrgAndBranchVO> orgs) {
        //未绑定组织， 提示用户每个组织单独申请
        bindDialog = new CommonDialog(activity, new CommonDialog.CommonConfirmCallback() {

            @Override
            public void onConfirm() {
                DataClick.onEvent(807);
                com.umeng.analytics.MobclickAgent.onEvent(MailBaseActivity.this, "email_bingding_applybutton_click");
                if (orgs != null) {
                    if (orgs.size() > 1) {
                        //多个时选择
                        SelectOrgForLoginActivity.start(MailBaseActivity.this, email, orgs);
                    } else {
                        //一个时提交
                        updateUserEmail(orgs.get(0).organizationVo.id, email);
                    }

                }
                activity.finish();
            }
        });
        bindDialog.setCancelCallback(new CommonDialog.CommonCancelCallback() {
            @Override
            public void onCancel() {
               activity.finish();
            }
        });
        bindDialog.setTitleAndDesc("", getString(R.string.mail_bind_org));
        bindDialog.show();
    }

    private void updateUserEmail(final long orgId, final String email) {
        submitTask("modifyUserEmail", new BaseTask<Void>() {

            @Override
            public void onSuccess(Void o) {
                onBindDone(o);
            }

            @Override
            public Void doInBackground() throws Exception {
                return bindEmail();
            }

            @Override
            public void showProgress() {
                showProgressDialog();
                super.showProgress();
            }

            @Override
            public void disProgress() {
                hideProgressDialog();
                super.disProgress();
            }

            @Override
            public void processProgress(long size, long complete, Object... exts) {
                super.processProgress(size, complete, exts);
            }

            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                showToast(R.string.MAIL_BIND_FAIL);
            }

            public Void bindEmail() throws Exception {
                MailManager.getInstance().modifyUserEmail(orgId, email);
                return super.doInBackground();
            }

            public void onBindDone(Void o) {
                hideProgressDialog();
            }

        });

    }

    protected void downloadAttachment(final Account account, final AttachmentInfo attachment,
                                      final DownloadCallback callback) {
        if (MailFileUtils.needsDownload(attachment)) {
            BodyPartImpl bodyPart = (BodyPartImpl) attachment.part;
            final MailMessage message = bodyPart.getMessage();
            submitTask("download", 2, new BaseTask<Void>() {

                @Override
                public void onSuccess(Void o) {
                    onDownloaded(o);
                }

                @Override
                public Void doInBackground() throws Exception {
                    return downloadInBackground();
                }

                public Void downloadInBackground() throws Exception {
                    MailManager.getInstance().downloadAttachment(account, message, attachment.part, this);
                    return super.doInBackground();
                }

                public void onDownloaded(Void result) {
                    callback.onSuccess(result);
                    super.onSuccess(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                    super.onError(throwable);
                }
            });
        } else {
            callback.onSuccess(null);
        }
    }

    protected void saveAttachment(final AttachmentInfo attachment, final SaveCallback callback) {

        //创建文件保存位置
        submitTask("save", 2, new BaseTask<Void>() {
            private File file = null;

            @Override
            public void onSuccess(Void o) {
                onSaved(o);
            }

            @Override
            public Void doInBackground() throws Exception {
                return saveInBackground();
            }

            @Override
            public void showProgress() {
                super.showProgress();
            }

            public Void saveInBackground() throws Exception {
                String filePath = Environment.getExternalStorageDirectory().toString() + TEMP_DIR_NAME;
                try {
                    file = prepareAttachmentFile(new File(filePath), attachment);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                return super.doInBackground();
            }

            //保存完成
            public void onSaved(Void o) {
                if (file != null && !TextUtils.isEmpty(file.getPath())) {
                    callback.onSuccess(file);
                }
                super.onSuccess(o);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                super.onError(throwable);
            }
        });

    }

    private File prepareAttachmentFile(final File directory, final AttachmentInfo attachment)
            throws IOException {
        File file = MailFileUtils.createUniqueFile(directory,
                attachment.displayName.replaceAll(INVALID_FILENAME_CHARS_REGEX, REPLACEMENT_CHAR));
        MailFileUtils.writeAttachment(this, file, attachment);
        return file;
    }

    protected void downloadAndSaveAttachment(final Account account, final AttachmentInfo attachment,
                                             final SaveCallback callback) {
        if (MailFileUtils.needsDownload(attachment)) {
            BodyPartImpl bodyPart = (BodyPartImpl) attachment.part;
            final MailMessage message = bodyPart.getMessage();
            submitTask("download", 2, new BaseTask<Void>() {
                @Override
                public void onSuccess(Void o) {
                    onDownloadedAndSave(o);
                }

                @Override
                public Void doInBackground() throws Exception {
                    return downloadInBackground();
                }

                public Void downloadInBackground() throws Exception {
                    MailManager.getInstance().downloadAttachment(account, message, attachment.part, this);
                    return super.doInBackground();
                }

                //下载完成后保存到本地
                public void onDownloadedAndSave(Void result) {
                    saveAttachment(attachment, callback);
                    super.onSuccess(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                    super.onError(throwable);
                }
            });
        } else {
            saveAttachment(attachment, callback);
        }
    }

    public interface DownloadCallback {
        void onSuccess(Void result);

        void onError(Throwable throwable);
    }

    public interface SaveCallback {
        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
