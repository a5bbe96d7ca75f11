/*
 * Applies upload progress to rows of UploadListAdapter on the handler's thread. Code 1 advances
 * the bar and refreshes the title, while codes 2 and 3 swap the progress area back to the date.
 * Unlike ShareHandler, it does not redraw the list when a transfer ends.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

class UploadHandler
        extends Handler {
    final UploadListAdapter outerAdapter;

    /**
     * super() binds to the constructing thread's Looper, so this handler must be created on a
     * thread that has one.
     */
    UploadHandler(UploadListAdapter adapter) {
        super();
        this.outerAdapter = adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.obj != null)
        {
            UploadListAdapter.UploadUpdateMessage m = (UploadListAdapter.UploadUpdateMessage)msg.obj;
            DiskItemHolder holder = m.holder;
            UploadInfoVo vo = m.upload;
            // 1 = progress, 2 = success, 3 = failure
            switch (m.type)
            {
                case 1:
                    // Forward only: with the bar at 20, a value of 50 moves it to 50, and a value
                    // of 10 changes nothing.
                    if (holder.progressBar.getProgress() < (int)vo.getProgress())
                    {
                        holder.progressBar.setProgress((int)vo.getProgress());
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.dateLayout.setVisibility(View.GONE);
                        holder.titleText.setText(vo.getFileName());
                    }
                    break;
                // Success and failure produce the same view here, and without a redraw the rest of
                // the row stays as last bound.
                case 2:
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
