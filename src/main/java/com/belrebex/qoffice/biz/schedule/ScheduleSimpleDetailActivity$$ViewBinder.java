/*
 * Binds the views of the read-only schedule screen that opens from a chat message, and routes taps
 * on its buttons to the activity. ButterKnife.bind(this) in ScheduleSimpleDetailActivity.onCreate
 * calls bind, which assigns eight view fields and attaches click listeners to three views. Each
 * listener calls the activity's onClick. unbind clears the fields.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.uban.R;

public class ScheduleSimpleDetailActivity$$ViewBinder<T extends ScheduleSimpleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The note icon is kept in a field and also made clickable. Taps pass through a debouncing
    // listener to onClick, so a quick double tap opens only one note screen.
    view = finder.findRequiredView(source, R.id.uban, "field 'mUbanFi' and method 'onClick'");
    target.mUbanFi = finder.castView(view, R.id.uban, "field 'mUbanFi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.avatar, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.title, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'mScheduleTimeTv'");
    target.mScheduleTimeTv = finder.castView(view, R.id.time, "field 'mScheduleTimeTv'");
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentTv'");
    target.mDepartmentTv = finder.castView(view, R.id.department, "field 'mDepartmentTv'");
    view = finder.findRequiredView(source, R.id.content, "field 'mScheduleContentTv'");
    target.mScheduleContentTv = finder.castView(view, R.id.content, "field 'mScheduleContentTv'");
    view = finder.findRequiredView(source, R.id.record, "field 'mScheduleRecordView'");
    target.mScheduleRecordView = finder.castView(view, R.id.record, "field 'mScheduleRecordView'");
    // The sync button, like the note icon, is both stored and clickable, and its taps go to
    // onClick's sync branch.
    view = finder.findRequiredView(source, R.id.sync_to_my_schedule, "field 'mSyncSchedule' and method 'onClick'");
    target.mSyncSchedule = finder.castView(view, R.id.sync_to_my_schedule, "field 'mSyncSchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back view has no field and only forwards clicks, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls every field assigned in bind. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mUbanFi = null;
    target.mAvatarView = null;
    target.mNameTv = null;
    target.mScheduleTimeTv = null;
    target.mDepartmentTv = null;
    target.mScheduleContentTv = null;
    target.mScheduleRecordView = null;
    target.mSyncSchedule = null;
  }
}
