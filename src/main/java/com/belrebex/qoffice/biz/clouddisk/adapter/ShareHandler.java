/*
 * Applies transfer updates to share rows on the thread that owns the adapter's handler. Each
 * message carries a ShareAdapter.ProgressMessage. Code 1 advances the progress bar, while codes 2
 * and 3 end the transfer view and redraw the list.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;

class ShareHandler
        extends Handler
{
    final ShareAdapter outerAdapter;

    ShareHandler(ShareAdapter adapter)
    {
        this.outerAdapter = adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Messages without an object are ignored.
        if (msg.obj != null) {
            ShareAdapter.ProgressMessage m = (ShareAdapter.ProgressMessage)msg.obj;
            ShareViewHolder holder = m.holder;
            DiskOrgShareModel model = m.model;
            // 1 = progress, 2 = success, 3 = failure
            switch (m.what) {
                case 1:
                    // Progress only moves forward. With the bar at 40, a model at 35 is ignored; a
                    // model at 60 sets the bar to 60, shows the progress area and hides the date.
                    if (holder.progressBar.getProgress() < (int)model.getProgress())
                    {
                        holder.progressBar.setProgress((int)model.getProgress());
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.dateLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    // The full redraw rebinds every row through getView, which rechecks the
                    // download state and labels.
                    outerAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    holder.reUpload.setVisibility(View.VISIBLE);
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    outerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
