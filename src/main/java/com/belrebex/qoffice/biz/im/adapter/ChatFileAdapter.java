/*
 * Renders one row per shared-file chat message, showing the file name with a type icon, the size,
 * the send date, the sender and a downloaded marker. The marker is shown when the file's recorded
 * local path exists on disk. Failing that, it is shown when a copy named after the file id sits in
 * the download directory.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.framework.vo.im.DiskVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.io.File;
import java.util.List;

public class ChatFileAdapter extends CommonAdapter<MessageVo> {

    public ChatFileAdapter(Context context, List<MessageVo> entity) {
        super(context, entity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_file_manager, null);
        }
        ImageView fileType = ViewHolder.get(convertView, R.id.fileType);
        View have_download = ViewHolder.get(convertView, R.id.have_download);
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_size = ViewHolder.get(convertView, R.id.tv_size);
        TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
        TextView tv_from_name = ViewHolder.get(convertView,R.id.tv_from_name);
        // Every item is cast to DiskMessageVo, so the list must hold only file messages.
        DiskMessageVo diskMessageVo = (DiskMessageVo)items.get(position);
        DiskVo vo = diskMessageVo.disk;
        // Rows sent by the signed-in user show the localized "me" string instead of the sender
        // name.
        if (diskMessageVo.getSendId().equals(AccountManager.getInstance().getUserId())){
            tv_from_name.setText(context.getResources().getString(R.string.me));
        }else {
            tv_from_name.setText(diskMessageVo.getName());
        }
        // When content is empty, the title and icon are not set on this pass.
        if (!TextUtils.isEmpty(diskMessageVo.getContent())) {
            tv_title.setText(diskMessageVo.getContent());
            fileType.setImageResource(FileIconResolver.getPreviewIcon(diskMessageVo.getContent()));
        }
        tv_date.setText(TimeFormatter.formatDate(diskMessageVo.getSendTime()));
        // The size comes from the disk record, not from a file on the device.
        tv_size.setText(FileSizeFormatter.formatSize(vo.getFileSize()));
        String path = vo.getFilePath();
        boolean isExist = false;
        // An empty or null path counts as not downloaded, without touching the file system.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            isExist = false;
        } else {
            isExist = true;
        }

        // fall back to the cached copy named by file id and extension
        if (!isExist) {
            // Name is cache dir + file id + extension from the last dot, e.g. id 42 and "a.pdf"
            // give cacheDir + "42.pdf"; content without a dot gives cacheDir + "42".
            int dotIndex = diskMessageVo.content.lastIndexOf(".");
            String picPath = FileSizeFormatter.getDownloadDir() + diskMessageVo.disk.getFileId()
                    + (dotIndex >= 0 ? diskMessageVo.content.substring(dotIndex,
                            diskMessageVo.content.length()) : "");
            if (new File(picPath).exists()) {
                isExist = true;
            } else {
                isExist = false;
            }
        }

        // GONE rather than INVISIBLE, so rows without a download take no space for the marker.
        if (isExist) {
            have_download.setVisibility(View.VISIBLE);
        } else {
            have_download.setVisibility(View.GONE);
        }
        return convertView;
    }
}
