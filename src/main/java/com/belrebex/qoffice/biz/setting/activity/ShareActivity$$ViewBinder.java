/*
 * Binds the four share IconViews of ShareActivity by id and clears them in unbind. No click
 * handlers are attached here, because ShareActivity registers itself as each icon's listener in
 * onCreate.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.share_uban, "field 'ivUban'");
    target.ivUban = finder.castView(view, R.id.share_uban, "field 'ivUban'");
    view = finder.findRequiredView(source, R.id.share_qq, "field 'ivQQ'");
    target.ivQQ = finder.castView(view, R.id.share_qq, "field 'ivQQ'");
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'ivWeChat'");
    target.ivWeChat = finder.castView(view, R.id.share_wechat, "field 'ivWeChat'");
    view = finder.findRequiredView(source, R.id.share_moment, "field 'ivMoment'");
    target.ivMoment = finder.castView(view, R.id.share_moment, "field 'ivMoment'");
  }

  @Override
  public void unbind(T target) {
    target.ivUban = null;
    target.ivQQ = null;
    target.ivWeChat = null;
    target.ivMoment = null;
  }
}
