/*
 * Static helpers for the cloud disk screens. One group builds local paths by appending names to
 * the download directory and checks those files by existence and length. Another maps between
 * UploadInfoVo and the share and file models field by field. The rest find a MIME type, join user
 * names and convert dp. None of them keep state.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.clouddisk.model.DiskUser;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.util.AppHelper;

import java.io.File;
import java.util.List;

/**
 * Conversions between the disk's file models and the checks on their cached local copies, which
 * live in the download directory under the file id followed by the file name.
 */
public class DiskFileUtils {

    /**
     * No instances; every member is static.
     */
    private DiskFileUtils() {
    }

    public static String getLocalFilePath(UploadInfoVo info) {
        // No separator is added here, so the path is right only if getDownloadDir ends with one.
        return FileSizeFormatter.getDownloadDir() + info.getUniqueName();
    }

    /**
     * A file counts as downloaded when its cached copy exists with the size the disk reports.
     */
    public static boolean isFileDownloaded(UploadInfoVo info) {
        // Null and directories give false, since a directory has no cached copy to compare.
        if (info == null || info.isDir()) {
            return false;
        }
        File file = new File(getLocalFilePath(info));
        // A partly written copy fails the length check, so it does not count.
        return file.exists() && file.length() == info.getFileSize();
    }

    public static boolean fileExists(String fileId, String fileName) {
        // The id and the name are joined with nothing between them, the same layout that
        // isFileWithSizeLong checks.
        return new File(FileSizeFormatter.getDownloadDir() + fileId + fileName).exists();
    }

    public static boolean isFileWithSizeLong(String fileId, String fileName, int size) {
        File file = new File(FileSizeFormatter.getDownloadDir() + fileId + fileName);
        // The int size is widened to long for the comparison.
        return file.exists() && file.length() == size;
    }

    public static boolean renameFile(String dir, String oldName, String newName) {
        File file = new File(dir, oldName);
        // False when the old file is missing or the rename fails; the file stays in dir.
        return file.exists() && file.renameTo(new File(dir, newName));
    }

    /**
     * The MIME type from the file's extension, or "*&#47;*" when it is unknown.
     */
    public static String getMimeType(String path) {
        String extension = FileSizeFormatter.extractExtension(new File(path).getName());
        // The extension is lowercased first, so an upper-case one looks up the same; a file
        // without one goes straight to the fallback.
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
    }

    public static int dpToPx(Context context, float dp) {
        return AppHelper.dpToPx(context, dp);
    }

    /**
     * The names of the users a file is shared with, joined by "、".
     */
    public static String joinUserNames(List<DiskUser> users) {
        StringBuilder names = new StringBuilder();
        if (users != null) {
            for (DiskUser user : users) {
                // The separator goes only between names: users A, B and C give "A、B、C", and a null
                // or empty list gives an empty string.
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(user.getName());
            }
        }
        return names.toString();
    }

    public static boolean isDirectoryShare(DiskOrgShareModel model) {
        // equals is called on the constant, so a model with a null type gives false.
        return UploadInfoVo.TYPE_DIR.equals(model.getType());
    }

    public static DiskUserShareModel toUserShareModel(UploadInfoVo info) {
        DiskUserShareModel model = new DiskUserShareModel();
        model.setObjectId(info.getFileId());
        model.setObjectName(info.getFileName());
        model.setObjectType(info.getType());
        model.setObjectSize((int) info.getFileSize());
        model.setNamespace(info.getFileNamespace());
        model.setFromUserId(info.getFromUserId());
        model.setFromUserName(info.getFromUserName());
        model.setToUser(info.getToUser());
        model.setShareId(info.getShareId());
        model.setTime(info.getUpdatedTime());
        model.setDownloadUrl(info.getDownloadUrl());
        model.setFilepathSource(info.getFilepathSource());
        model.setState(info.getState());
        model.setProgress(info.getProgress());
        return model;
    }

    public static UploadInfoVo toUploadInfoFromUserShare(DiskUserShareModel model) {
        // Null models and models without an object id give null.
        if (model == null || TextUtils.isEmpty(model.getObjectId())) {
            return null;
        }
        UploadInfoVo info = new UploadInfoVo();
        info.setFileId(model.getObjectId());
        info.setFileName(model.getObjectName());
        info.setType(model.getObjectType());
        info.setFileSize(model.getObjectSize());
        info.setFileNamespace(model.getNamespace());
        info.setFromUserId(model.getFromUserId());
        info.setFromUserName(model.getFromUserName());
        info.setToUser(model.getToUser());
        info.setShareId(model.getShareId());
        info.setUpdatedTime(model.getTime());
        info.setDownloadUrl(model.getDownloadUrl());
        info.setFilepathSource(model.getFilepathSource());
        info.setState(model.getState());
        info.setProgress(model.getProgress());
        return info;
    }

    /**
     * An intro file shared to every user; its digest marks it as such, so it can be neither
     * selected nor stored with the user's own files.
     */
    public static UploadInfoVo toUploadInfoFromFile(MyUDiskFile file) {
        // Returns null unless the file has a dir part, which the new record is filled from.
        if (file == null || file.getDir() == null) {
            return null;
        }
        UploadInfoVo info = new UploadInfoVo().setFromNet(file.getDir());
        info.setDigest(file.getDir().getId());
        return info;
    }
}
