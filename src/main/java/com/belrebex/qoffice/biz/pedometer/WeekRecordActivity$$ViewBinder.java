/*
 * Butter Knife binder for WeekRecordActivity. bind finds the histogram and the average and total
 * text views in the layout, fails if any id is missing, and stores them; unbind sets them back to
 * null. No click listeners are attached.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.HistogramView;
import com.belrebex.uban.R;

// Generated code from Butter Knife. Do not modify!
public class WeekRecordActivity$$ViewBinder<T extends WeekRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.histogram_view, "field 'histogramView'");
    // castView converts each found view to the type of the field it fills.
    target.histogramView = finder.castView(view, R.id.histogram_view, "field 'histogramView'");
    view = finder.findRequiredView(source, R.id.tv_average_count, "field 'tvAverageCount'");
    target.tvAverageCount = finder.castView(view, R.id.tv_average_count, "field 'tvAverageCount'");
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'tvTotalCount'");
    target.tvTotalCount = finder.castView(view, R.id.tv_total_count, "field 'tvTotalCount'");
  }

  @Override public void unbind(T target) {
    target.histogramView = null;
    target.tvAverageCount = null;
    target.tvTotalCount = null;
  }
}
