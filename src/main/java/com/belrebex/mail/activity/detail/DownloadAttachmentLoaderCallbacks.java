/*
 * Loader callbacks that download an attachment for the compose screen and update its row.
 * onCreateLoader builds a DownloadAttachmentLoader from the "attachment" parcelable in the args.
 * When the load finishes, the loader id finds the row view.
 */
package com.belrebex.mail.activity.detail;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;

import com.belrebex.mail.activity.detail.loader.DownloadAttachmentLoader;
import com.belrebex.mail.vo.Attachment;
import com.belrebex.uban.R;

class DownloadAttachmentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Attachment> {
    final MailWriteActivity activity;

    DownloadAttachmentLoaderCallbacks(MailWriteActivity activity) {
        this.activity = activity;
    }

    public void onLoadFinished(Loader<Attachment> loader, Attachment data) {
        this.bindDownloadResult(loader, data);
    }

    public Loader<Attachment> onCreateLoader(int id, Bundle args) {
        Attachment attachment = (Attachment)args.getParcelable("attachment");
        return new DownloadAttachmentLoader(this.activity, attachment);
    }

    /**
     * The loader id doubles as the row key. The loader is destroyed afterwards even when no row
     * was found, so a later initLoader with that id starts a fresh load.
     */
    public void bindDownloadResult(Loader<Attachment> loader, Attachment data) {
        int loaderId = loader.getId();
        View view = this.activity.getAttachmentView(loaderId);
        if(view != null) {
            // A complete download keeps the row and stores the result as the view's tag.
            if(data.state == Attachment.LoadingState.COMPLETE) {
                view.setTag(data);
                // GONE hides the progress bar once the download is done.
                view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            } else {
                // Any state other than COMPLETE drops the row and refreshes the remaining
                // attachment views.
                this.activity.attachments.removeView(view);
                this.activity.updateAttachmentViews();
            }
        }

        this.activity.getLoaderManager().destroyLoader(loaderId);
    }

    public void onLoaderReset(Loader<Attachment> loader) {
    }
}
