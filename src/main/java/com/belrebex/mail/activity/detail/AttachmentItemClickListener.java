package com.belrebex.mail.activity.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.uban.R;
import com.belnevio.freeza.util.Md5Util;

import java.io.File;
import java.util.List;

@SuppressWarnings("deprecation")
class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	final MailDetailActivity activity;
	final MessageViewInfo.MessageViewContainer container;

	AttachmentItemClickListener(MailDetailActivity activity, MessageViewInfo.MessageViewContainer container) {
		this.activity = activity;
        this.container = container;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the index list are ignored, so the index lookup below cannot go out of
        // range.
        if (activity.attachmentIndexes != null && activity.attachmentIndexes.size()
                > position) {
            AttachmentInfo info;
            Integer indexInteger;
            // Keeps the tapped position so AttachmentDownloadTask can find the same attachment
            // index again if the copy fails.
            activity.unusedCount=position;
            indexInteger = activity.attachmentIndexes.get(position);
            TextView txt = (TextView) view.findViewById(R.id.tv_title);
            String txtTag = (String) txt.getTag();
            // A tagged title means the attachment data is already local and can be read through
            // its URI. Without a tag the download screen fetches it.
            if (txtTag != null) {
                List<AttachmentInfo> attaches = activity.filterAttachments(container.attachments);
                // This assumes the filtered list lines up with attachmentIndexes position by
                // position.
                info = attaches.get(position);
                // The cache file name is the MD5 of the URI plus the display name's extension, so
                // the same attachment always maps to the same file.
                String imname = Md5Util.md5(info.uri.toString());

                String extension = DiskCacheUtil.getExtension(info.displayName);
                String tmpUrl = DiskCacheUtil.getCacheDir(activity)
                        + File.separator + "mailDwonlaod" + File.separator + imname + "." + extension;
                File file = new File(tmpUrl);
                if (file.exists()) {
                    ChoiceopenFileAppActivity.startForLocalFile(activity, 4,
                            tmpUrl, info.displayName, info.size);
                } else {
                    activity.submitTask("copy", new AttachmentDownloadTask(this, tmpUrl,info));
                }
            } else {
                DownloadActivity.startForMailResult(activity,
                        activity.account, indexInteger, activity.uid, activity.folderName, activity.isDownload);
            }
        }
    }

}
