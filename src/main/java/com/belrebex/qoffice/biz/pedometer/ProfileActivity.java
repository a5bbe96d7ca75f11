/*
 * Edits the pedometer profile's height, weight and gender. onCreate loads the stored profile or a
 * default one, shows its values, then attaches the gender listener. The height and weight rows
 * open PickerActivity for a result. onActivityResult writes the picked number into the in-memory
 * profile and refreshes the label. The profile is passed to PedometerManager.psnInfo when the user
 * leaves through the back view or the system back key.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.pedometer.PedometerManager;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class ProfileActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileActivity.class));
    }

    @Bind(R.id.tv_height)
    TextView tvHeight;

    @Bind(R.id.tv_weight)
    TextView tvWeight;

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Bind(R.id.rb_mail)
    RadioButton rbMail;

    @Bind(R.id.rb_femail)
    RadioButton rbFemail;

    Context context;

    /**
     * In-memory copy changed by picker results and handed to psnInfo on exit. The gender listener
     * also receives this activity.
     */
    PedometerProfile profile;

    private PedometerManager pedometerManager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedometer_profile);
        context = this ;
        ButterKnife.bind(this);
        initBack();
        profile = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
        if (profile == null){
            profile = PedometerProfile.createDefaultProfile();
        }
        pedometerManager = ServiceManager.getInstance().getPedometerManager();
        showValues();
        // Attached after showValues has checked a radio button, so the initial check does not
        // reach the listener.
        radioGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
    }

    private void showValues(){
        // w_cm and w_kg are format strings that take the integer value.
        tvHeight.setText(getString(R.string.w_cm, profile.getHeight()));
        tvWeight.setText(getString(R.string.w_kg, profile.getWeight()));
        if (profile.isMan()){
            rbMail.setChecked(true);
        } else {
            rbFemail.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode equals the picker type passed in start, so it selects which field the
        // returned string updates. For example, "175" under TYPE_HEIGHT sets the height to 175.
        if (resultCode == RESULT_OK){
            String result = data.getStringExtra("data");
            switch (requestCode){
                case PickerActivity.TYPE_HEIGHT:
                    profile.setHeight(Integer.parseInt(result));
                    tvHeight.setText(getString(R.string.w_cm, profile.getHeight()));
                    break;
                case PickerActivity.TYPE_WEIGHT:
                    profile.setWeight(Integer.parseInt(result));
                    tvWeight.setText(getString(R.string.w_kg, profile.getWeight()));
                    break;
            }
        }
    }

    @OnClick(R.id.height_layout)
    void setHeight(){
        com.umeng.analytics.MobclickAgent.onEvent(context, "personalinfor_height_click");
        PickerActivity.start(this, PickerActivity.TYPE_HEIGHT);
    }

    @OnClick(R.id.weight_layout)
    void setWeight(){
        com.umeng.analytics.MobclickAgent.onEvent(context, "personalinfor_weight_click");
        PickerActivity.start(this, PickerActivity.TYPE_WEIGHT);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and the base onClick is not called. The profile goes to
        // psnInfo before the screen finishes.
        switch (v.getId()){
            case R.id.back:
                pedometerManager.psnInfo(profile);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key finishes through super first and then sends the profile. The back
        // view reaches psnInfo through onClick instead.
        super.onBackPressed();
        pedometerManager.psnInfo(profile);
    }
}
