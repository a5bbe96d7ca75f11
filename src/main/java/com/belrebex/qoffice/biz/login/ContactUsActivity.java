/*
 * start puts the caller's explanation into the intent under the "explanation" key, and onCreate
 * reads that same key back into the explanation view. The phone view shows the number and, through
 * onClick, dials it, both from the one phone_num string resource, so the shown and dialled numbers
 * match.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

/**
 * Tells the user why to get in touch (the text the caller passes) and dials the service line on
 * a tap.
 */
public class ContactUsActivity extends BaseActivity {

    public static void start(Activity activity, String explanation) {
        Intent intent = new Intent(activity, ContactUsActivity.class);
        intent.putExtra("explanation", explanation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initBack();
        ((TextView) findViewById(R.id.contact_us_explanation)).setText(getIntent().getStringExtra("explanation"));
        TextView phoneView = (TextView) findViewById(R.id.contact_us_phone);
        phoneView.setText(R.string.phone_num);
        // The activity itself is the listener, so taps reach onClick below, which hands any other
        // view on to the base class.
        phoneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_us_phone) {
            SystemUtils.dialPhone(this, getString(R.string.phone_num));
        } else {
            super.onClick(v);
        }
    }
}
