/*
 * Sends a single envelope to one recipient from a typed amount and a greeting. A watcher parses
 * the amount into sumAmount on each edit, shows it with two decimals and calls checkAmount, which
 * compares it with accountBalance to enable or disable the send button. onCreate binds the views
 * before loadAccountInfo writes the placeholder total and requests account information. The packet
 * is built with a count of 1 and split type 1.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.redpacket.RedPacket;
import com.belrebex.uban.R;

public class BonusPersonOutActivity extends BaseActivity {
    TextView accountView;
    /**
     * accountView, sumInput and accountBalance are package-private, so classes in the same package
     * can reach them directly.
     */
    EditText sumInput;
    private EditText wishInput;
    private TextView sumView;
    private Button handoutButton;
    private TextView notEnoughView;

    /**
     * Zero until assigned, so before then every positive amount exceeds it.
     */
    float accountBalance;
    private float sumAmount;

    private TextView titleView;
    private TextView rightView;

    private IBonusManager bonusManager;

    /**
     * One launcher returns a result under requestCode; the other below starts the screen without
     * one.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BonusPersonOutActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BonusPersonOutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flow_enve_person_out);
        bonusManager = ServiceManager.getInstance().getBonusManager();
        initViews();
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        sumView.setText("0.00M");
        // The callback is handed this activity and answers asynchronously.
        bonusManager.getAccountInfo(new BonusPersonOutCallback(this));
    }

    private void initViews() {
        initBack();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.flow_enve_hand_out));

        rightView = (TextView) findViewById(R.id.tvRight);
        rightView.setVisibility(View.GONE);

        accountView = (TextView) findViewById(R.id.account);
        notEnoughView = (TextView) findViewById(R.id.account_not_enough);

        sumInput = (EditText) findViewById(R.id.sum_figure_input);
        sumInput.addTextChangedListener(new SumWatcher());
        findViewById(R.id.sum_layout).setOnClickListener(new BonusPersonOutFocusListener(this));

        wishInput = (EditText) findViewById(R.id.wish);
        sumView = (TextView) findViewById(R.id.figure_sum);
        handoutButton = (Button) findViewById(R.id.handout);
        handoutButton.setOnClickListener(this);
        // setOnClickListener makes the button clickable, so it is disabled afterwards; checkAmount
        // enables it later.
        handoutButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.handout:
                sendRedEnvelope();
                break;
            default:
                break;
        }
    }

    private void sendRedEnvelope() {

        final RedPacket redPacket = new RedPacket();
        redPacket.setAmount(sumAmount);
        redPacket.setBonusCount(1);
        // A single packet always uses split type 1 and a count of 1.
        redPacket.setSplitType((byte)1);

        String wish = wishInput.getText().toString();

        // An empty greeting falls back to the field's hint text.
        if(wishInput.getText().toString().equals("")) {
            wish = wishInput.getHint().toString();
        }

        redPacket.setGreetings(wish);
        bonusManager.send(redPacket, new BonusResultCallback(this, redPacket));
    }



    /**
     * Amounts of 1 or less, or above the balance, show the warning and disable the button; an
     * amount within the balance enables it again.
     */
    private void checkAmount() {
        // For example, 1.00 is rejected, while 1.01 within the balance is accepted.
        if(sumAmount > accountBalance || sumAmount <= 1) {
            notEnoughView.setVisibility(View.VISIBLE);
            handoutButton.setClickable(false);
        } else {
            notEnoughView.setVisibility(View.GONE);
            handoutButton.setClickable(true);
        }
    }

    private class SumWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Empty or unparseable text resets the amount to 0.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unlike the group screen, empty text resets the amount to 0 rather than keeping the
            // last value, so clearing the field disables the button.
            String perAmountStr = sumInput.getText().toString();
            try {
                sumAmount = perAmountStr.isEmpty() ? 0 : Float.parseFloat(perAmountStr);
            } catch (NumberFormatException e) {
                sumAmount = 0;
            }
            checkAmount();
            sumView.setText(String.format("%.2f", sumAmount));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
