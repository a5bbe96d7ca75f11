/*
 * Loader callbacks that prepare an attachment being added on the compose screen. onCreateLoader
 * builds a WriteAttachmentLoader from the "attachment" parcelable. When it finishes, the row found
 * by the loader id gets the result as its tag and shows its name, formatted size and type icon.
 * Content loading then starts under a new loader id.
 */
package com.belrebex.mail.activity.detail;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.mail.activity.detail.loader.WriteAttachmentLoader;
import com.belrebex.mail.vo.Attachment;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

class WriteAttachmentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Attachment> {
    final MailWriteActivity activity;

    WriteAttachmentLoaderCallbacks(MailWriteActivity activity) {
        this.activity = activity;
    }

    public void onLoadFinished(Loader<Attachment> loader, Attachment data) {
        this.bindAttachmentView(loader, data);
    }

    public Loader<Attachment> onCreateLoader(int id, Bundle args) {
        Attachment attachment = (Attachment)args.getParcelable("attachment");
        return new WriteAttachmentLoader(this.activity, attachment);
    }

    public void bindAttachmentView(Loader<Attachment> loader, Attachment data) {
        int loaderId = loader.getId();
        View view = this.activity.getAttachmentView(loaderId);
        if(view != null) {
            // The row's tag holds the loaded Attachment, so later code can read it back from the
            // view.
            view.setTag(data);
            TextView attachmentNameView = (TextView)view.findViewById(R.id.attachment_name);
            TextView attachmentSizeView = (TextView)view.findViewById(R.id.attachment_size);
            ImageView attachmentTypeView = (ImageView)view.findViewById(R.id.file_type);
            attachmentNameView.setText(data.name);
            attachmentSizeView.setText(FileSizeFormatter.formatSize(data.size));
            attachmentTypeView.setImageResource(FileIconResolver.getIcon(data.name));
            // Example: when lastLoaderId is 4, it becomes 5 and the content load uses id 5, one
            // above the last id handed out.
            ++this.activity.lastLoaderId;
            data.loaderId = this.activity.lastLoaderId;
            this.activity.loadAttachmentContent(data);
        }

        // This runs whether or not a row was found, and it frees the id of this finished load.
        this.activity.getLoaderManager().destroyLoader(loaderId);
    }

    public void onLoaderReset(Loader<Attachment> loader) {
    }
}
