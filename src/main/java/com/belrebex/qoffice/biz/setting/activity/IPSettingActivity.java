/*
 * Lets the user turn IP dialing on or off and keep up to three custom IP prefixes, stored through
 * the helper under IpNumOne, IpNumTwo, IpNumThree and IpState. loadSettings first restores the
 * stored prefixes into their rows, then applies the switch state. saveSettings writes back the
 * non-empty fields and the switch. A prefix slot's row is visible while the slot is in use:
 * addIpCallOption shows the next hidden slot while the switch is on, and the delete handlers hide
 * a slot and clear its stored value. The split line above the add row appears once all three slots
 * are visible.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class IPSettingActivity extends BasicSettingActivity {
    @Bind(R.id.btn_delete_custom_one)
    ImageView deletePrefixOne;
    @Bind(R.id.btn_delete_custom_two)
    ImageView deletePrefixTwo;
    @Bind(R.id.btn_delete_custom_three)
    ImageView deletePrefixThree;
    @Bind(R.id.switch_btn_ip)
    SwitchButton btnIpSwitch;
    @Bind(R.id.etCustomIp_one)
    EditText etCustomIpOne;
    @Bind(R.id.etCustomIp_two)
    EditText etCustomIpTwo;
    @Bind(R.id.etCustomIp_three)
    EditText etCustomIpThree;
    @Bind(R.id.setting_ip_add_custom_one)
    RelativeLayout addedOptionOne;
    @Bind(R.id.setting_ip_add_custom_two)
    RelativeLayout addedOptionTwo;
    @Bind(R.id.setting_ip_add_custom_three)
    RelativeLayout addedOptionThree;
    @Bind(R.id.add_ip_call_option)
    RelativeLayout addIpPrefixOption;
    @Bind(R.id.ip_choice_container)
    LinearLayout ipPrefixContainer;
    @Bind(R.id.add_split_line_top)
    View addSplitLineTop;
    /*ip号码数组*/
    private String[] ipNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_setting);
        ButterKnife.bind(this);


        initBack();
        //ip拨号开关切换监听
        btnIpSwitch.setOnCheckedChangeListener(new SecurityCheckedListener(this));
    }

    /**
     * 还原IP号码
     */
    private void restoreCustomIps() {
        String custom1 = helper.getString("IpNumOne");
        String custom2 = helper.getString("IpNumTwo");
        String custom3 = helper.getString("IpNumThree");
        // Reset to three empty strings on every restore, so a slot with no stored value reads ""
        // rather than a value left from an earlier call.
        ipNumbers = new String[]{"", "", ""};

        // An empty stored string counts as no prefix, which is how the delete handlers clear a
        // slot. A restored field is made non-focusable so it is not edited on arrival.
        // addIpCallOption turns focus back on only for a slot it reveals.
        if (!TextUtils.isEmpty(custom1)) {
            addedOptionOne.setVisibility(View.VISIBLE);
            etCustomIpOne.setText(custom1);
            etCustomIpOne.setFocusable(false);
            ipNumbers[0] = custom1;
        }
        if (!TextUtils.isEmpty(custom2)) {
            addedOptionTwo.setVisibility(View.VISIBLE);
            etCustomIpTwo.setText(custom2);
            etCustomIpTwo.setFocusable(false);
            ipNumbers[1] = custom2;
        }
        if (!TextUtils.isEmpty(custom3)) {
            addedOptionThree.setVisibility(View.VISIBLE);
            etCustomIpThree.setText(custom3);
            etCustomIpThree.setFocusable(false);
            ipNumbers[2] = custom3;
        }
        // With only slots one and two stored, this is false and the split line keeps its layout
        // visibility.
        if ((addedOptionOne.getVisibility() == View.VISIBLE) && (addedOptionTwo.getVisibility() == View.VISIBLE) && (addedOptionThree.getVisibility() == View.VISIBLE)) {
            addSplitLineTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加ip拨号
     */
    @OnClick(R.id.add_ip_call_option)
    void addIpCallOption() {
        // Nothing happens while the switch is off.
        if (btnIpSwitch.isChecked()) {
            // The checks run from the third slot down to the first, so one tap reveals at most one
            // slot. Starting with all slots hidden, only the last check matches and it shows slot
            // one. Had that check run first, the next check would see slot one visible and show
            // slot two in the same tap. When slots one and two are visible, slot three is shown
            // and focused, even if it is already showing.
            if ((addedOptionOne.getVisibility() == View.VISIBLE) && (addedOptionTwo.getVisibility() == View.VISIBLE)) {
                addSplitLineTop.setVisibility(View.VISIBLE);
                addedOptionThree.setVisibility(View.VISIBLE);
                etCustomIpThree.setFocusableInTouchMode(true);
                etCustomIpThree.requestFocus();
                AppHelper.showKeyboard(this, etCustomIpThree);
            }

            if (addedOptionTwo.getVisibility() == View.GONE && addedOptionOne.getVisibility() == View.VISIBLE) {
                addedOptionTwo.setVisibility(View.VISIBLE);
                etCustomIpTwo.setFocusableInTouchMode(true);
                etCustomIpTwo.requestFocus();
                AppHelper.showKeyboard(this, etCustomIpTwo);
            }

            // After delete_one, slot one can be hidden while slot two is still visible, and this
            // check refills slot one.
            if (addedOptionOne.getVisibility() == View.GONE) {
                addedOptionOne.setVisibility(View.VISIBLE);
                etCustomIpOne.setFocusableInTouchMode(true);
                etCustomIpOne.requestFocus();
                AppHelper.showKeyboard(this, etCustomIpOne);
            }
        }

    }

    /**
     * 删除第一个自定义IP
     */

    @OnClick(R.id.btn_delete_custom_one)
    void delete_one() {
        // Writing "" marks the slot empty for restoreCustomIps. saveSettings never writes an empty
        // field, so only these handlers clear a stored prefix.
        addedOptionOne.setVisibility(View.GONE);
        etCustomIpOne.setText("");
        helper.putString("IpNumOne", "");
    }

    /**
     * 删除第二个自定义IP
     */
    @OnClick(R.id.btn_delete_custom_two)
    void delete_two() {
        addedOptionTwo.setVisibility(View.GONE);
        etCustomIpTwo.setText("");
        etCustomIpTwo.requestFocus();
        helper.putString("IpNumTwo", "");

    }

    /**
     * 删除第三个自定义IP
     */
    @OnClick(R.id.btn_delete_custom_three)
    void delete_three() {
        // The split line needs all three slots visible, so removing slot three hides it.
        addSplitLineTop.setVisibility(View.GONE);
        addedOptionThree.setVisibility(View.GONE);
        etCustomIpThree.setText("");
        // Focus moves to slot two's field, away from the hidden slot three.
        etCustomIpTwo.requestFocus();
        helper.putString("IpNumThree", "");
    }


    @Override
    protected void loadSettings() {
        // Restores the prefix rows, then sets the switch and enables or dims the prefix views from
        // the same IpState value.
        restoreCustomIps();

        btnIpSwitch.setChecked(helper.getBoolean("IpState"));
        setCustomIpsEnabled(helper.getBoolean("IpState"));
    }

    /**
     * Off dims the prefix container and add row to 0.5 opacity and disables the delete buttons,
     * fields, container and add row, so they take no taps. On sets 1.0 and enables them all again.
     */
    void setCustomIpsEnabled(boolean enabled) {
        //根据开关状态设置透明度
        float alpha = enabled ? 1.0f : 0.5f;
        ipPrefixContainer.setAlpha(alpha);
        addIpPrefixOption.setAlpha(alpha);

        deletePrefixOne.setEnabled(enabled);
        deletePrefixTwo.setEnabled(enabled);
        deletePrefixThree.setEnabled(enabled);
        ipPrefixContainer.setEnabled(enabled);
        addIpPrefixOption.setEnabled(enabled);

        etCustomIpOne.setEnabled(enabled);
        etCustomIpTwo.setEnabled(enabled);
        etCustomIpThree.setEnabled(enabled);
    }

    @Override
    protected void saveSettings() {
        // The keyboard is hidden before the fields are read and stored.
        hideKeyBoard();
        // A prefix is written only when its field is visible and non-empty. An empty field leaves
        // the stored value as it was.
        if ((etCustomIpOne.getVisibility() == View.VISIBLE) && (!TextUtils.isEmpty(etCustomIpOne.getText().toString()))) {
            helper.putString("IpNumOne", etCustomIpOne.getText().toString());
        }
        if (etCustomIpTwo.getVisibility() == View.VISIBLE && (!TextUtils.isEmpty(etCustomIpTwo.getText().toString()))) {
            helper.putString("IpNumTwo", etCustomIpTwo.getText().toString());
        }
        if (etCustomIpThree.getVisibility() == View.VISIBLE && (!TextUtils.isEmpty(etCustomIpThree.getText().toString()))) {
            helper.putString("IpNumThree", etCustomIpThree.getText().toString());
        }
        // The switch state is saved whatever the prefixes hold.
        helper.putBoolean("IpState", btnIpSwitch.isChecked());
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,IPSettingActivity.class));
    }
}
