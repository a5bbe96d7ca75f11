/*
 * Shows how long the envelope balance stays valid, using a day count and a balance passed as
 * extras. showValidity picks one of three states: none when the balance is 0 or less, more when
 * over 14 days, and less otherwise; each state has its own picture, text and hint. In the two day
 * states the formatted text is colored in two ranges that start at a fixed offset and cover the
 * digits of the day count. initViews must run first because showValidity writes into the views it
 * binds.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

public class BonusValidityActivity extends BaseActivity {
    private TextView titleView;
    private TextView rightView;
    private ImageView picView;
    private TextView validityDaysView;
    private TextView hintView;

    private int validityDays;
    private float sumAccount;

    /**
     * Keys must match those read in showValidity.
     */
    public static void launch(Context context, int validityDays, float sumAccount) {
        Intent intent = new Intent(context, BonusValidityActivity.class);
        intent.putExtra("validityDays", validityDays);
        intent.putExtra("sumAccount", sumAccount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flow_enve_validity);
        initViews();
        showValidity();
    }

    private void showValidity() {
        // Absent extras default to -1, so a missing balance lands in the none state.
        validityDays = getIntent().getIntExtra("validityDays", -1);
        sumAccount = getIntent().getFloatExtra("sumAccount", -1.0f);

        // The balance is checked first, so the day count is ignored when the balance is empty.
        if(sumAccount <= 0) {
            picView.setImageResource(R.drawable.flow_enve_validity_none);
            validityDaysView.setText(getString(R.string.flow_enve_validity_none));
            hintView.setText(getString(R.string.flow_enve_validity_hint_none));
        } else {
            // Digit count of the day number, e.g. 30 gives 2, so the highlight spans offsets 5 to
            // 7 in the more branch and 6 to 8 in the less branch.
            int len = (validityDays + "").length();
            // More than 14 days takes the "more" display; any other count takes the "less" display.
            if(validityDays > 14) {
                if(validityDays > 14) {
                    picView.setImageResource(R.drawable.flow_enve_validity_more);
                    String str = String.format(getString(R.string.flow_enve_validity_days_more), validityDays);
                    CharSequence sequence = StringUtils.highlightTwoColorsRanges(str, 5, len + 5,
                            getResources().getColor(R.color.s_text_main_color), getResources().getColor(R.color.s_text_link_color));
                    validityDaysView.setText(sequence);
                    hintView.setText(getString(R.string.flow_enve_validity_hint_more));
                }
            } else {
                CharSequence sequence;
                picView.setImageResource(R.drawable.flow_enve_validity_less);
                String str = String.format(getString(R.string.flow_enve_validity_days_less), validityDays);
                // The less text uses offset 6 where the more text uses 5, so the highlight stays
                // over the day digits in each string.
                sequence = StringUtils.highlightTwoColorsRanges(str, 6, len + 6,
                        getResources().getColor(R.color.s_text_main_color), getResources().getColor(R.color.s_text_link_color));
                validityDaysView.setText(sequence);
                hintView.setText(getString(R.string.flow_enve_validity_hint_less));
            }
        }
    }

    private void initViews() {
        initBack();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.flow_enve_validity));
        rightView = (TextView) findViewById(R.id.tvRight);
        rightView.setVisibility(View.GONE);
        picView = (ImageView) findViewById(R.id.pic);
        validityDaysView = (TextView) findViewById(R.id.validity_days);
        hintView = (TextView) findViewById(R.id.hint);
    }
}
