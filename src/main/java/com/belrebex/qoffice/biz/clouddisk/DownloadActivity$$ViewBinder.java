/*
 * Connects the views of a DownloadActivity's layout to its fields and click handlers. bind finds
 * each required view by id in source, casts it into the matching field, and attaches a click
 * listener to the three clickable views. unbind sets the same four fields back to null, so the
 * activity must not use them after that.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description strings name the field and the method that depend on the view, and they
        // appear in the error if the id is not found.
        view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
        target.btnDownload = finder.castView(view, R.id.btn_download, "field 'btnDownload'");
        view.setOnClickListener(new DownloadViewClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
        target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
        view.setOnClickListener(new DownloadCancelClickListener(this, target));
        // The progress layout is only found and cast; it gets no click listener.
        target.layoutProgressbar = finder.castView(finder.findRequiredView(
            source, R.id.layout_progressbar, "field 'layoutProgressbar'"), R.id.layout_progressbar, "field 'layoutProgressbar'");
        view = finder.findRequiredView(source, R.id.re_download, "field 'reDownload' and method 'onClick'");
        target.reDownload = finder.castView(view, R.id.re_download, "field 'reDownload'");
        view.setOnClickListener(new DownloadActionClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.btnDownload = null;
        target.btnCancle = null;
        target.layoutProgressbar = null;
        target.reDownload = null;
    }
}
