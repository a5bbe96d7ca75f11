/*
 * Builds one list row per mail attachment, showing its name, an icon picked from that name, a
 * formatted size and a download marker. Rows reuse their child views through a holder kept in each
 * row's tag. Whether a row counts as downloaded comes from two checks on the attachment's part,
 * and that result changes both the marker and the size shown.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.model.BodyPartImpl;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

import java.util.List;

public class AttachmentAdapter extends CommonAdapter<AttachmentInfo> {

    private LayoutInflater inflater;

    /**
     * The list is raw, so its elements are not type-checked here; an element that is not an
     * AttachmentInfo fails only when getView reads it.
     */
    public AttachmentAdapter(Context context, List attachments) {
        super(context, attachments);
        inflater = LayoutInflater.from(context);
    }



    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        AttachmentInfo attachment = items.get(pos);
        ViewHolder holder;
        // Child views are looked up only for a freshly inflated row; a recycled row gets its
        // holder back from the tag set below.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_mail_attachment, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.sizeView = (TextView) view.findViewById(R.id.tv_size);
            holder.iconView = (ImageView) view.findViewById(R.id.im_fileType);
            holder.downloadView = (ImageView) view.findViewById(R.id.have_download);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.titleView.setText(attachment.displayName);
        holder.iconView.setImageResource(FileIconResolver.getIcon(attachment.displayName));


        long size = attachment.size;
        // A downloaded attachment hides the marker and shows three quarters of its size; the
        // compound assignment truncates back to long, so 1001 bytes becomes 750.
        if (isDownloaded(attachment)) {
            holder.downloadView.setVisibility(View.GONE);
            size *= 0.75;
        } else {
            holder.downloadView.setVisibility(View.VISIBLE);
            // The name is stored as the title's tag only on this path; a recycled row keeps
            // whatever tag it already had.
            holder.titleView.setTag(attachment.displayName);
        }
        holder.sizeView.setText(FileSizeFormatter.formatSize(size));

        return view;
    }

    class ViewHolder {
        TextView titleView;
        TextView sizeView;
        ImageView iconView;

        ImageView downloadView;
    }

    /**
     * Both must hold: the part has no body loaded and it is a BodyPartImpl.
     */
    private boolean isDownloaded(AttachmentInfo attachmentInfo) {
        return hasNoBody(attachmentInfo) && hasLocalBody(attachmentInfo);
    }

    private boolean hasNoBody(AttachmentInfo attachmentInfo) {
        return attachmentInfo.part.getBody() == null;
    }

    private boolean hasLocalBody(AttachmentInfo attachmentInfo) {
        return attachmentInfo.part instanceof BodyPartImpl;
    }
}
