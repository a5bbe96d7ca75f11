/*
 * Picker screen for one profile value, height or weight, opened for a result. onCreate reads the
 * stored pedometer profile, or a default one, fills the picker with the matching list and
 * preselects the current value. Scrolling updates selectedValue, and confirm returns it as the
 * "data" extra with RESULT_OK. The profile is only read here, never written.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.qoffice.widget.timepicker.PickerView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity implements PickerView.OnSelectListener {

    /**
     * The type also serves as the request code in start, so callers tell height results from
     * weight results by requestCode.
     */
    public static final int TYPE_HEIGHT = 1;

    public static final int TYPE_WEIGHT = 2;

    /**
     * Filled once in the static block as decimal strings: heights 60 to 230 give 171 entries,
     * weights 25 to 205 give 181.
     */
    private static List<String> heightValues = new ArrayList<String>();

    private static List<String> weightValues = new ArrayList<String>();

    static {
        for (int i = 60; i <= 230; i++) {
            heightValues.add(Integer.toString(i));
        }
        for (int i = 25; i <= 205; i++) {
            weightValues.add(Integer.toString(i));
        }
    }

    @Bind(R.id.picker_view)
    PickerView pickerView;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    private int type;

    private PedometerProfile profile;

    /**
     * Starts as the profile's current value, so confirming without scrolling returns that value
     * unchanged.
     */
    private String selectedValue;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        ButterKnife.bind(this);

        profile = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
        if (profile == null){
            profile = PedometerProfile.createDefaultProfile();
        }
        // A missing extra gives -1, which setupPicker treats as an unknown type.
        type = getIntent().getIntExtra("type", -1);
        setupPicker(type);
    }

    private void setupPicker(int type) {
        pickerView.setOnSelectListener(this);
        switch (type) {
            case TYPE_HEIGHT:
                tvTitle.setText(getString(R.string.height));
                pickerView.setData(heightValues);
                pickerView.setSelected(String.valueOf(profile.getHeight()));
                selectedValue = String.valueOf(profile.getHeight());
                break;
            case TYPE_WEIGHT:
                tvTitle.setText(getString(R.string.weight));
                pickerView.setData(weightValues);
                pickerView.setSelected(String.valueOf(profile.getWeight()));
                selectedValue = String.valueOf(profile.getWeight());
                break;
            default:
                // Any other type closes the screen without setting a result.
                finish();
        }
    }

    @OnClick(R.id.btnCancel)
    void cancel() {
        // No result is set, so the caller receives RESULT_CANCELED and leaves its profile
        // unchanged.
        finish();
    }

    @OnClick(R.id.btnConfirm)
    void confirm() {
        Intent intent = new Intent();
        intent.putExtra("data", selectedValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemSelected(PickerView view, int position, String data) {
        selectedValue = data;
    }
}
