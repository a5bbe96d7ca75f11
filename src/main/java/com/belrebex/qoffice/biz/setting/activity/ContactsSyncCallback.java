/*
 * Task callbacks that drive the contacts-sync indicator on the settings activity. onStart hides
 * the red dot and shows the loading spinner. onError hides the spinner and shows a failure toast.
 * onComplete hides both views and clears the has-new flag in the contacts settings kept in the
 * preference store.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.vo.contacts.ContactsSettingVO;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.R;

class ContactsSyncCallback extends BaseTask {
  final ContactsSettingActivity activity;

  ContactsSyncCallback(ContactsSettingActivity activity)
  {
  	super();
  	this.activity = activity;
  }
  
  @Override
  public void onStart() {
    super.onStart();
    activity.redDotView.setVisibility(View.GONE);
    activity.pdLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void onError(Throwable error) {
    super.onError(error);
    activity.pdLoading.setVisibility(View.GONE);
    ToastUtils.showToast(YbApplication.getInstance(), activity.getString(R.string.contacts_sync_fail));
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // Reloads settingVo from the store instead of using the activity's copy, and creates a default
    // object when nothing is stored, so setHasNew is never called on null.
    activity.settingVo = PreferenceStore.getInstance().get("contactsSetting",
                                                                     ContactsSettingVO.class);
    if(activity.settingVo == null) {
      activity.settingVo = new ContactsSettingVO();
    }
    activity.redDotView.setVisibility(View.GONE);
    activity.pdLoading.setVisibility(View.GONE);
    activity.settingVo.setHasNew(false);
    // Writing back under the same contactsSetting key saves the cleared flag.
    PreferenceStore.getInstance().put("contactsSetting",
                                                    activity.settingVo);
  }
}
