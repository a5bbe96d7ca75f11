/*
 * Binds MyCodeActivity's code image, name text, avatar and three share icons by ID, casting each
 * one to its field type. The save view is looked up only to attach a debounced click listener that
 * calls saveClick, so it has no field, and unbind clears just the six stored fields.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.IconView;
import com.belrebex.uban.R;

/**
 * 我的二维码
 */
public class MyCodeActivity$$ViewBinder<T extends MyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_code_image, "field 'mCodeView'");
    target.mCodeView = finder.castView(view, R.id.my_code_image, "field 'mCodeView'");
    view = finder.findRequiredView(source, R.id.heand_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.heand_name, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.head_image, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.head_image, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.share_qq, "field 'ivQQ'");
    target.ivQQ = finder.castView(view, R.id.share_qq, "field 'ivQQ'");
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'ivWeChat'");
    target.ivWeChat = finder.castView(view, R.id.share_wechat, "field 'ivWeChat'");
    view = finder.findRequiredView(source, R.id.share_moment, "field 'ivMoment'");
    target.ivMoment = finder.castView(view, R.id.share_moment, "field 'ivMoment'");
    // This lookup is required even though no field is set, so binding fails with this description
    // if code_save is missing.
    view = finder.findRequiredView(source, R.id.code_save, "method 'saveClick'");
    // The debouncing listener ignores taps that come in quick succession, so a fast double tap
    // does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCodeView = null;
    target.mNameView = null;
    target.mAvatarView = null;
    target.ivQQ = null;
    target.ivWeChat = null;
    target.ivMoment = null;
  }
}
