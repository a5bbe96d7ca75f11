/*
 * Handles a tap on the center fragment's settings entry: it records a named and a numeric
 * analytics event, then launches the settings screen from the fragment's activity.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener{
    final CenterFragment centerFragment;

    SettingClickListener(CenterFragment centerFragment){
        this.centerFragment=centerFragment;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(centerFragment.getActivity(), "setting_click");
        DataClick.onEvent(402);
        SettingActivity.launch(centerFragment.getActivity());
    }
}
