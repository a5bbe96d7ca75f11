/*
 * Binds the upgrade screen's size, version and description text views into UpgradeActivity, and
 * wires a debounced click on the download view to downloadAndInstall. unbind clears the three text
 * fields.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class UpgradeActivity$$ViewBinder<T extends UpgradeActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSize, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tvSize, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tvNewVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvNewVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tvUpgradeContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvUpgradeContent, "field 'tvContent'");
    // The download view is looked up only to attach its click listener and is never stored in a
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.setting_upgrade_download, "method 'downloadAndInstall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadAndInstall();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSize = null;
    target.tvVersion = null;
    target.tvContent = null;
  }
}
