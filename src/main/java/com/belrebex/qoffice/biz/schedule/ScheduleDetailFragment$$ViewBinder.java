/*
 * Binds the schedule detail fragment's views from its inflated layout and routes taps on them to
 * the fragment. ButterKnife.bind(this, view) in ScheduleDetailFragment.onCreateView calls bind,
 * which assigns sixteen view fields and attaches click listeners to seven views.
 * ButterKnife.unbind in onDestroyView calls unbind, which clears those fields again. Every click
 * listener forwards to the same target.onClick, and that method branches on the view id. The
 * lookups are required, so every id listed here must exist in the fragment's layout.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.qoffice.widget.SelectionController;
import com.belrebex.uban.R;

/**
 * Works for any subclass of ScheduleDetailFragment, because it touches only the package-visible
 * fields and the public onClick declared there.
 */
public class ScheduleDetailFragment$$ViewBinder<T extends ScheduleDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view runs the same two steps: the finder looks the id up under source, and castView casts
   * it to the field's declared type. The quoted text only labels an error if the view is missing
   * or has the wrong type. The single local view variable is reused for each id in turn.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title TextView is only assigned a field here. It gets no listener, so taps on it are not
    // routed anywhere.
    view = finder.findRequiredView(source, R.id.tv_schedule_title, "field 'mBarTitleTv'");
    target.mBarTitleTv = finder.castView(view, R.id.tv_schedule_title, "field 'mBarTitleTv'");
    // btnRight is both stored in mBarRightTv and made clickable. The fragment hides it for overdue
    // schedules, so the listener can then never fire.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'mBarRightTv' and method 'onClick'");
    target.mBarRightTv = finder.castView(view, R.id.btnRight, "field 'mBarRightTv'");
    // The debouncing listener filters rapid repeated taps before calling target.onClick. A double
    // tap on Edit or a share action therefore starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_schedule_overdue, "field 'mOverdueTv'");
    target.mOverdueTv = finder.castView(view, R.id.tv_schedule_overdue, "field 'mOverdueTv'");
    view = finder.findRequiredView(source, R.id.et_schedule_content, "field 'mScheduleContentEt'");
    target.mScheduleContentEt = finder.castView(view, R.id.et_schedule_content, "field 'mScheduleContentEt'");
    view = finder.findRequiredView(source, R.id.record_item_view, "field 'mRecordView'");
    target.mRecordView = finder.castView(view, R.id.record_item_view, "field 'mRecordView'");
    // The mail container is clickable as a whole, so a tap anywhere on the row opens the linked
    // mail through the umail_container branch of onClick.
    view = finder.findRequiredView(source, R.id.umail_container, "field 'mMailLayout' and method 'onClick'");
    target.mMailLayout = finder.castView(view, R.id.umail_container, "field 'mMailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.umail_title, "field 'mMailTitleTv'");
    target.mMailTitleTv = finder.castView(view, R.id.umail_title, "field 'mMailTitleTv'");
    view = finder.findRequiredView(source, R.id.rl_alert_time_container, "field 'mScheduleTimeLayout'");
    target.mScheduleTimeLayout = finder.castView(view, R.id.rl_alert_time_container, "field 'mScheduleTimeLayout'");
    view = finder.findRequiredView(source, R.id.tv_schedule_time_selector, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.tv_schedule_time_selector, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.tv_schedule_time_selector_hours, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.tv_schedule_time_selector_hours, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.rl_alert_type_container, "field 'mScheduleNotifyLayout'");
    target.mScheduleNotifyLayout = finder.castView(view, R.id.rl_alert_type_container, "field 'mScheduleNotifyLayout'");
    view = finder.findRequiredView(source, R.id.tv_schedule_notify_time, "field 'mNotifyTimeTv'");
    target.mNotifyTimeTv = finder.castView(view, R.id.tv_schedule_notify_time, "field 'mNotifyTimeTv'");
    // The alert-type control is cast to the custom SelectionController widget. The layout view at
    // this id must be that class, or the cast fails during binding.
    view = finder.findRequiredView(source, R.id.alert_type_controller, "field 'mNotifyWaySelector'");
    target.mNotifyWaySelector = finder.castView(view, R.id.alert_type_controller, "field 'mNotifyWaySelector'");
    view = finder.findRequiredView(source, R.id.rl_priority_container, "field 'mPriorityLayout'");
    target.mPriorityLayout = finder.castView(view, R.id.rl_priority_container, "field 'mPriorityLayout'");
    view = finder.findRequiredView(source, R.id.rb_priority_normal, "field 'mNormalLevelRb'");
    target.mNormalLevelRb = finder.castView(view, R.id.rb_priority_normal, "field 'mNormalLevelRb'");
    view = finder.findRequiredView(source, R.id.rb_priority_advanced, "field 'mAdvancedLevelRb'");
    target.mAdvancedLevelRb = finder.castView(view, R.id.rb_priority_advanced, "field 'mAdvancedLevelRb'");
    // The back, chat, phone and note buttons are bound for clicks only. They have no field, so
    // unbind leaves them alone and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_youban, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every field bind assigned, so the fragment holds no views once its view hierarchy is
   * destroyed. Listeners are not removed; they go away with the views themselves.
   */
  @Override public void unbind(T target) {
    target.mBarTitleTv = null;
    target.mBarRightTv = null;
    target.mOverdueTv = null;
    target.mScheduleContentEt = null;
    target.mRecordView = null;
    target.mMailLayout = null;
    target.mMailTitleTv = null;
    target.mScheduleTimeLayout = null;
    target.mDateTv = null;
    target.mTimeTv = null;
    target.mScheduleNotifyLayout = null;
    target.mNotifyTimeTv = null;
    target.mNotifyWaySelector = null;
    target.mPriorityLayout = null;
    target.mNormalLevelRb = null;
    target.mAdvancedLevelRb = null;
  }
}
