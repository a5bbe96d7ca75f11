/*
 * Opens a tapped search result. A directory either goes back to the personal disk view through an
 * event or opens the shared-directory screen. A file opens from the first local copy found, or
 * otherwise starts a download. Files are tried in order: the cached copy in the download
 * directory, then the file's source path, then the network.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.event.CloudDiskEvent;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

class DiskSearchItemClickListener implements AdapterView.OnItemClickListener {
    final DiskSearchActivity activity;

    DiskSearchItemClickListener(DiskSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold UploadInfoVo items, and the type is compared by calling equals on
        // it, so a null type would throw.
        UploadInfoVo item = (UploadInfoVo) parent.getAdapter().getItem(position);
        if (item.getType().equals("directory")) {
            // A personal directory (isShareFile 0) is posted as a CloudDiskEvent of type 1 before
            // this screen closes; any other value opens the shared-directory screen.
            if (item.isShareFile() == 0) {
                // 个人目录打开
                CloudDiskEvent event = new CloudDiskEvent();
                event.type = 1;
                event.fileInfo = item;
                EventBus.getDefault().post(event);
                activity.finish();
            } else {
                //共享目录打开
                activity.finish();
                DiskShareDirActivity.start(activity, item);
            }
        } else {
            UploadInfoVo uploadInfoVo = item;
            // An empty owner id, or one equal to the current user, counts as owned (1); the value
            // also picks viewer type TYPE_CHAT or TYPE_DISK.
            int isOwn = TextUtils.isEmpty(uploadInfoVo.getFromUserId())
                    || AccountManager.getInstance().getUserId().equals(uploadInfoVo.getFromUserId()) ? 1 : 0;
            // The cached copy is the download directory plus the unique name, and it is tried
            // before the source path.
            String destPath = FileSizeFormatter.getDownloadDir() + uploadInfoVo.getUniqueName();
            if (new File(destPath).exists()) {
                if (isOwn != 0) {
                    ChoiceopenFileAppActivity.startForLocalFile(activity, ChoiceopenFileAppActivity.TYPE_CHAT, destPath,
                            uploadInfoVo.getFileName(), uploadInfoVo.getFileSize());
                } else {
                    ChoiceopenFileAppActivity.startForLocalFile(activity, ChoiceopenFileAppActivity.TYPE_DISK, destPath,
                            uploadInfoVo.getFileName(), uploadInfoVo.getFileSize());
                }
            } else if (!StringUtils.isRemoteUrl(uploadInfoVo.getFilepathSource())) {
                File file = new File(uploadInfoVo.getFilepathSource());
                if (file.exists()) {
                    if (isOwn != 0) {
                        ChoiceopenFileAppActivity.startForLocalFile(activity, ChoiceopenFileAppActivity.TYPE_CHAT, uploadInfoVo.getFilepathSource(),
                                uploadInfoVo.getFileName(), uploadInfoVo.getFileSize());
                    } else {
                        ChoiceopenFileAppActivity.startForLocalFile(activity, ChoiceopenFileAppActivity.TYPE_DISK, uploadInfoVo.getFilepathSource(),
                                uploadInfoVo.getFileName(), uploadInfoVo.getFileSize());
                    }
                }
            } else if (uploadInfoVo.isUploadOrDownload() != 2) {
                if (isOwn != 0) {
                    DownloadActivity.startWithUpload(activity, DownloadActivity.TYPE_UPLOAD, uploadInfoVo);
                } else {
                    DiskUserShareModel model = DiskFileUtils.toUserShareModel(uploadInfoVo);
                    DownloadActivity.startWithUserShare(activity, model);
                }
            }
        }
    }
}
