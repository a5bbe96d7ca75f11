/*
 * Shows the user's envelope balance with a unit, plus entries to convert, view validity and view
 * records. onCreate binds the views, shows a progress dialog and requests account information
 * through the bonus manager. The raw balance lives in flowAmount in MB; refreshAmount chooses a
 * unit, font size and formatting for display and then restores the raw value for later arithmetic.
 * A successful convert result adds the returned count to the raw balance and refreshes. The send
 * and fetch totals feed the records screen, and expireTime feeds the validity day count.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class BonusHomeActivity extends BaseActivity {
    /**
     * Request code passed to the convert screen and matched again in onActivityResult.
     */
    private static final int REQUEST_CONVERT = 0;

    private TextView titleView;
    private TextView recordView;
    private TextView accountView;
    private TextView unitView;
    private Button convertButton;
    private TextView howToPlayView;
    private TextView validityView;
    private TextView buyView;

    // 账户余额
    float flowAmount;

    /**
     * Totals forwarded to the records screen; like flowAmount and the times below they are
     * package-private, so classes in the same package can set them.
     */
    int sendCount;
    float sendAmount;
    int fetchCount;
    float fetchAmount;
    long startTime;
    long expireTime;

    private IBonusManager bonusManager;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BonusHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flow_enve_home);
        bonusManager = ServiceManager.getInstance().getBonusManager();

        initViews();
        loadAccountInfo();

    }

    private void loadAccountInfo() {
        // The dialog is shown before the asynchronous request, whose callback is handed this
        // activity.
        showProgressDialog();
        bonusManager.getAccountInfo(new BonusHomeCallback(this));
    }

    private void initViews() {
        initBack();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.flow_envelope));

        recordView = (TextView) findViewById(R.id.tvRight);
        recordView.setText(getString(R.string.flow_envelope_record));
        recordView.setOnClickListener(this);

        accountView = (TextView) findViewById(R.id.flow_account);
        unitView = (TextView) findViewById(R.id.flow_account_unit);

        convertButton = (Button) findViewById(R.id.flow_account_convert);
        convertButton.setOnClickListener(this);

        howToPlayView = (TextView) findViewById(R.id.how_to_play);
        howToPlayView.setOnClickListener(this);
        validityView = (TextView) findViewById(R.id.flow_validity);
        validityView.setOnClickListener(this);
        buyView = (TextView) findViewById(R.id.flow_buy);
        buyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.flow_account_convert:
                // Passes the current raw balance to the convert screen.
                BonusConvertActivity.startForResult(this, flowAmount, REQUEST_CONVERT);
                break;
            case R.id.flow_validity:
                // The divisor is 1000 * 60 * 60 * 24 = 86,400,000, and the division runs in long
                // arithmetic before floor, so any remainder is already truncated.
                int days = (int )(Math.floor((expireTime - AccountManager.getInstance().getNowTime()) / (1000 * 60 * 60 * 24)));
                // For example, 200,000,000 ms until expiry gives 200,000,000 / 86,400,000 = 2
                // days.
                BonusValidityActivity.launch(this, days, flowAmount);
                break;
            case R.id.tvRight:
                // The records screen reads each of these totals with -1 as default.
                BonusRecordsActivity.launch(this, sendCount, sendAmount, fetchCount, fetchAmount);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if(resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CONVERT:
                // The amount is read from the returned data, and defaults to 0.
                int convertCount = data.getIntExtra("convertCount", 0);
                // Added to the raw MB balance, which refreshAmount left unscaled.
                flowAmount += convertCount;
                refreshAmount();
                break;
            default:
                break;
        }
    }

    /**
     * updateUnit and updateAmountText scale and round flowAmount in place for display; saving and
     * restoring it keeps the raw MB value for later sums and for the convert and validity screens.
     */
    final void refreshAmount() {
        float amount = flowAmount;
        updateUnit();
        updateAmountText();
        flowAmount = amount;
    }

    /**
     * Thresholds are in MB: up to 102,400 stays in MB; above that and below 104,857,600 it is
     * divided by 1024, e.g. 204,800 shows as 200 GB; anything larger is divided by 1,048,576.
     */
    private void updateUnit() {

        if (flowAmount <= 100 * 1024) {
            unitView.setText(getText(R.string.flow_unit_MB));
        } else if (flowAmount > 100 * 1024 && flowAmount < 100 * 1024 * 1024) {
            unitView.setText(getText(R.string.flow_unit_GB));
            flowAmount /= 1024;
        } else {
            unitView.setText(getText(R.string.flow_unit_TB));
            flowAmount /= 1024 * 1024;
        }
    }

    private void updateAmountText() {

        // new BigDecimal(float) keeps the exact binary value, so most fractions have a large scale
        // and are rounded half up to two places, e.g. 0.1f is rounded to 0.10.
        BigDecimal bigDecimal = new BigDecimal(flowAmount);
        if(bigDecimal.scale() > 2) {
            flowAmount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        // The digit count of the float's string form picks the font size, e.g. "200.0" gives 3 + 1
        // = 4 digits and the largest size; eight or more digits get the smallest.
        String[] perts = (flowAmount + "").split("\\.");
        int intLen = perts[0].length();
        int decimalLen = perts.length > 1 ? perts[1].length() : 0;
        int bonusLen = intLen + decimalLen;

        switch (bonusLen) {
            case 1:
            case 2:
            case 3:
            case 4:
                accountView.setTextSize(getResources().getDimension(R.dimen.amount_textsize_80));
                break;
            case 5:
                accountView.setTextSize(getResources().getDimension(R.dimen.amount_textsize_65));
                break;
            case 6:
                accountView.setTextSize(getResources().getDimension(R.dimen.amount_textsize_55));
                break;
            case 7:
                accountView.setTextSize(getResources().getDimension(R.dimen.amount_textsize_45));
                break;
            default:
                accountView.setTextSize(getResources().getDimension(R.dimen.amount_textsize_40));
                break;
        }

        // NumberFormat uses the default locale, so grouping and decimal marks follow it.
        accountView.setText(NumberFormat.getInstance().format(flowAmount));
    }
}
