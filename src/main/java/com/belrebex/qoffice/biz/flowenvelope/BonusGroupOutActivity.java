/*
 * Builds and sends a group envelope from three inputs: a packet count, an amount and a greeting.
 * Text watchers on the count and amount fields store the parsed values in count and perAmount and
 * call updateTotal. updateTotal derives totalAmount according to distributeType and checks it
 * against accountAmount to show the warning and enable or disable the send button. Tapping the
 * type line flips between mode 1, where the entered amount is the total, and mode 2, where it is
 * multiplied by the count, and clears the amount. onCreate must bind the views before loadData,
 * because loadData writes to them and then requests account information through the bonus manager.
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
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.redpacket.RedPacket;
import com.belrebex.uban.R;

public class BonusGroupOutActivity extends BaseActivity{
    private int distributeType = 1;  // 默认为拼手气红包

    /**
     * accountView, numInput, figureInput and accountAmount are package-private, unlike most fields
     * here, so classes in the same package can reach them directly.
     */
    TextView accountView;
    EditText numInput;
    private TextView numInGroupView;
    private TextView typeStateView;
    private TextView figureTypeView;
    EditText figureInput;
    private EditText wishInput;
    private TextView sumView;
    private Button handoutButton;
    private TextView notEnoughView;

    private int groupNum;
    /**
     * Balance that updateTotal compares against; until it is assigned it is 0, so every positive
     * total counts as exceeding it.
     */
    float accountAmount;

    /**
     * Packet count parsed from the count field; it stays 0 until a number is typed, which keeps
     * the send button disabled.
     */
    private int count;
    /**
     * Amount parsed from the amount field: the whole total in mode 1, the per-packet amount in
     * mode 2.
     */
    private float perAmount;
    /**
     * Derived only in updateTotal and sent as the envelope amount.
     */
    private float totalAmount;

    private TextView titleView;
    private TextView rightView;

    private IBonusManager bonusManager;

    /**
     * The group size travels as the groupNum extra, which loadData reads back with 0 as default;
     * the outcome returns to the caller under requestCode.
     */
    public static void launch(Activity activity, int groupNum, int requestCode) {
        Intent intent = new Intent(activity, BonusGroupOutActivity.class);
        intent.putExtra("groupNum", groupNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flow_enve_group_out);
        // The manager is fetched before loadData, which uses it for the account request.
        bonusManager = ServiceManager.getInstance().getBonusManager();
        initViews();
        loadData();
    }

    private void loadData() {
        // Every load starts in mode 1, matching the field's initial value.
        initRandomType();
        groupNum = getIntent().getIntExtra("groupNum", 0);
        numInGroupView.setText(String.format(getString(R.string.flow_enve_group_num), groupNum));
        sumView.setText("0.00M");
        // Account information is requested asynchronously, and the callback is handed this
        // activity.
        bonusManager.getAccountInfo(new BonusGroupOutAmountCallback(this));
    }

    private void initRandomType() {
        distributeType = 1;

        figureTypeView.setText(getString(R.string.flow_enve_item_account));
        // Mode 1 shows an end icon beside the label; initNormalType removes it again.
        figureTypeView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.flow_enve_random,0);

        CharSequence sequence = StringUtils.highlightTwoColors(getString(R.string.flow_enve_group_random), 9,
                getResources().getColor(R.color.s_text_sub_main_color), getResources().getColor(R.color.s_text_link_color));

        typeStateView.setText(sequence);
    }

    private void initNormalType() {
        distributeType = 2;

        figureTypeView.setText(getString(R.string.flow_enve_item_account_each));
        // Passing all nulls clears the icon that initRandomType added.
        figureTypeView.setCompoundDrawables(null,null,null,null);

        CharSequence sequence = StringUtils.highlightTwoColors(getString(R.string.flow_enve_group_normal), 8,
                getResources().getColor(R.color.s_text_sub_main_color), getResources().getColor(R.color.s_text_link_color));
        typeStateView.setText(sequence);

    }

    private void initViews() {
        initBack();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.flow_enve_hand_out));

        rightView = (TextView) findViewById(R.id.tvRight);
        rightView.setVisibility(View.GONE);

        accountView = (TextView) findViewById(R.id.account);
        notEnoughView = (TextView) findViewById(R.id.account_not_enough);
        numInput = (EditText) findViewById(R.id.flow_envelope_num);
        // Watchers are attached before any text is set, so later setText calls, such as the clear
        // on a mode switch, also pass through them.
        numInput.addTextChangedListener(new CountWatcher());
        findViewById(R.id.num_layout).setOnClickListener(new BonusGroupOutAccountFocusListener(this));
        numInGroupView = (TextView) findViewById(R.id.num_in_group);
        figureTypeView = (TextView) findViewById(R.id.figure_type_info);
        figureInput = (EditText) findViewById(R.id.flow_envelope_figure);
        figureInput.addTextChangedListener(new FigureWatcher());
        findViewById(R.id.figure_layout).setOnClickListener(new BonusGroupOutHintFocusListener(this));
        typeStateView = (TextView) findViewById(R.id.flow_envelope_type_state);
        typeStateView.setOnClickListener(this);
        wishInput = (EditText) findViewById(R.id.wish);
        sumView = (TextView) findViewById(R.id.figure_sum);
        handoutButton = (Button) findViewById(R.id.handout);
        handoutButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the button is disabled after the listener
        // is set; updateTotal enables it once the inputs are valid.
        handoutButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.handout:
                showToast("点击");
                sendRedEnvelope();
                break;
            case R.id.flow_envelope_type_state:

                if(distributeType == 1) {
                    initNormalType();
                } else {
                    initRandomType();
                }

                figureInput.setText("");       // 切换按钮后清空edittext
                // Clearing the field fires FigureWatcher, but it skips empty text, so perAmount is
                // zeroed here and the total is recomputed directly.
                perAmount = 0;
                updateTotal();

                break;
            default:
                break;
        }
    }

    /**
     * Uses totalAmount, count and distributeType as last computed from the inputs, so the packet
     * reflects the latest parsed values.
     */
    private void sendRedEnvelope() {

        final RedPacket redPacket = new RedPacket();
        redPacket.setAmount(totalAmount);
        redPacket.setBonusCount(count);
        redPacket.setSplitType((byte)distributeType);

        String wish = wishInput.getText().toString();

        // An empty greeting falls back to the field's hint text.
        if(wishInput.getText().toString().equals("")) {
            wish = wishInput.getHint().toString();
        }

        redPacket.setGreetings(wish);
        // The send callback receives both this activity and the packet.
        bonusManager.send(redPacket, new BonusGroupOutSendCallback(this, redPacket));
    }


    /**
     * Recomputes the total from the current inputs, e.g. fixed mode with 5.5 per packet and count
     * 4 gives 22.00; random mode uses the entered amount as the total.
     */
    private void updateTotal() {

        totalAmount = 0.0f;

        if(distributeType == 2) {
            totalAmount = perAmount * count;
        } else {
            totalAmount = perAmount;
        }

        sumView.setText(String.format("%.2f", totalAmount));

        // The warning and the disabled button are turned on when the total exceeds the balance or
        // the count is not positive, and turned off again otherwise.
        if(totalAmount > accountAmount || count <= 0) {
            notEnoughView.setVisibility(View.VISIBLE);
            handoutButton.setClickable(false);
        } else {
            notEnoughView.setVisibility(View.GONE);
            handoutButton.setClickable(true);
        }
    }

    class FigureWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Empty text is skipped, so the previous perAmount stays in effect; text that
         * Float.parseFloat cannot parse, such as a lone ".", is skipped as well.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s; during onTextChanged the field already holds the new
            // text.
            String perAmountStr = figureInput.getText().toString();
            if(!perAmountStr.isEmpty()) {
                try {
                    perAmount = Float.parseFloat(perAmountStr);
                } catch (NumberFormatException e) {
                    return;
                }
                updateTotal();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class CountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String countStr = numInput.getText().toString();
            if(!countStr.isEmpty()) {
                // The parameter named count shadows the field, hence the qualified name; empty
                // text is skipped, so deleting the whole count keeps the previous value.
                BonusGroupOutActivity.this.count = Integer.parseInt(countStr);
                updateTotal();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
