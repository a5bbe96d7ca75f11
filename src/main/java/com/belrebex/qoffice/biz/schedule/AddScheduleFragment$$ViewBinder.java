/*
 * Connects the schedule fragment's fields and click handlers to the views of its inflated layout.
 * bind looks up each view by resource id through the ButterKnife finder, casts it into the
 * matching field of the target, and gives clickable views a listener object built from this binder
 * and the target. unbind sets the same fields back to null. bind must run before the fragment
 * reads any of these fields, and unbind once its view is torn down so the fragment keeps no views
 * from a destroyed layout.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

/**
 * The type bound keeps binder and fragment in step: every field written here is a package-visible
 * member of AddScheduleFragment, so renaming or retyping one of those fields must be matched here.
 */
public class AddScheduleFragment$$ViewBinder<T extends com.belrebex.qoffice.biz.schedule
        .AddScheduleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener line must come directly after the
        // find for its own view, or it would attach to the wrong view.
        View view;
        view = finder.findRequiredView(source, R.id.tv_schedule_title, "field 'mBarTitleTv'");
        target.mBarTitleTv = finder.castView(view, R.id.tv_schedule_title, "field 'mBarTitleTv'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'mBarRightTv' and method " +
                "'onClick'");
        target.mBarRightTv = finder.castView(view, R.id.btnRight, "field 'mBarRightTv'");
        // The right bar button is both stored in a field and given a click listener, so it is
        // found once and used twice before the local is overwritten.
        view.setOnClickListener(new AddScheduleClickListener(this, target));
        view = finder.findRequiredView(source, R.id.et_schedule_content, "field " +
                "'mScheduleContentEt' and method 'onClick'");
        target.mScheduleContentEt = finder.castView(view, R.id.et_schedule_content, "field " +
                "'mScheduleContentEt'");
        // The content editor is stored and also made clickable, so a tap on the text can run the
        // same panel switching as the area around it.
        view.setOnClickListener(new AddScheduleContentClickListener(this, target));
        view = finder.findRequiredView(source, R.id.record_item_view, "field 'mRecordView'");
        target.mRecordView = finder.castView(view, R.id.record_item_view, "field 'mRecordView'");
        view = finder.findRequiredView(source, R.id.umail_title, "field 'mMailTitleTv'");
        target.mMailTitleTv = finder.castView(view, R.id.umail_title, "field 'mMailTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_schedule_hint, "field " +
                "'mTextLengthHintTv'");
        target.mTextLengthHintTv = finder.castView(view, R.id.tv_schedule_hint, "field " +
                "'mTextLengthHintTv'");
        view = finder.findRequiredView(source, R.id.ll_hint, "field " +
                "'mTextLengthHintLayout'");
        target.mTextLengthHintLayout = finder.castView(view, R.id.ll_hint, "field " +
                "'mTextLengthHintLayout'");
        view = finder.findRequiredView(source, R.id.tv_schedule_time_selector, "field " +
                "'mDateTv'");
        target.mDateTv = finder.castView(view, R.id.tv_schedule_time_selector, "field 'mDateTv'");
        view = finder.findRequiredView(source, R.id.tv_schedule_time_selector_hours, "field " +
                "'mTimeTv'");
        target.mTimeTv = finder.castView(view, R.id.tv_schedule_time_selector_hours, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.tv_schedule_notify_time, "field " +
                "'mNotifyTimeTv'");
        target.mNotifyTimeTv = finder.castView(view, R.id.tv_schedule_notify_time, "field " +
                "'mNotifyTimeTv'");
        view = finder.findRequiredView(source, R.id.alert_type_controller, "field " +
                "'mNotifyWaySelector'");
        target.mNotifyWaySelector = finder.castView(view, R.id.alert_type_controller, "field " +
                "'mNotifyWaySelector'");
        view = finder.findRequiredView(source, R.id.rb_priority_normal, "field " +
                "'mNormalLevelRb'");
        target.mNormalLevelRb = finder.castView(view, R.id.rb_priority_normal, "field " +
                "'mNormalLevelRb'");
        view = finder.findRequiredView(source, R.id.rb_priority_advanced, "field " +
                "'mAdvancedLevelRb'");
        target.mAdvancedLevelRb = finder.castView(view, R.id.rb_priority_advanced, "field " +
                "'mAdvancedLevelRb'");
        view = finder.findRequiredView(source, R.id.schedule_scroll, "field " +
                "'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.schedule_scroll, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.time_picker, "field " +
                "'mScheduleTimeDialog'");
        target.mScheduleTimeDialog = finder.castView(view, R.id.time_picker, "field " +
                "'mScheduleTimeDialog'");
        view = finder.findRequiredView(source, R.id.schedule_input_bar, "field " +
                "'mInputBar'");
        target.mInputBar = finder.castView(view, R.id.schedule_input_bar, "field 'mInputBar'");
        view = finder.findRequiredView(source, R.id.choose_Type, "field " +
                "'mNotifyTimeDialog'");
        target.mNotifyTimeDialog = finder.castView(view, R.id.choose_Type, "field " +
                "'mNotifyTimeDialog'");
        view = finder.findRequiredView(source, R.id.umail_container, "field " +
                "'mMailLayout'");
        target.mMailLayout = finder.castView(view, R.id.umail_container, "field 'mMailLayout'");
        // The back button and the three container views below are found only to attach listeners;
        // no field is set for them, and they are absent from unbind.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view.setOnClickListener(new AddScheduleBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_input_container, "method " +
                "'onClick'");
        view.setOnClickListener(new AddScheduleInputClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_alert_time_container, "method " +
                "'onClick'");
        view.setOnClickListener(new AddScheduleTimeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_schedule_notify_layout, "method " +
                "'onClick'");
        view.setOnClickListener(new AddScheduleNotifyTimeClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mBarTitleTv = null;
        target.mBarRightTv = null;
        target.mScheduleContentEt = null;
        target.mRecordView = null;
        target.mMailTitleTv = null;
        target.mTextLengthHintTv = null;
        target.mTextLengthHintLayout = null;
        target.mDateTv = null;
        target.mTimeTv = null;
        target.mNotifyTimeTv = null;
        target.mNotifyWaySelector = null;
        target.mNormalLevelRb = null;
        target.mAdvancedLevelRb = null;
        target.mScrollView = null;
        target.mScheduleTimeDialog = null;
        target.mInputBar = null;
        target.mNotifyTimeDialog = null;
        target.mMailLayout = null;
    }
}
