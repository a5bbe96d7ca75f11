/*
 * Shows the safety tips layout and calls initBack; launch opens it from any activity with a plain
 * intent carrying no extras.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class SafetyTipsActivity extends BaseActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SafetyTipsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_tips_setting);
        initBack();
    }
}
