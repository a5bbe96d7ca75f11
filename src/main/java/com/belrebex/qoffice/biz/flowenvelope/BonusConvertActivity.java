/*
 * Screen where the user picks one of a fixed set of megabyte amounts and converts it from their
 * balance. The balance comes from the launching intent and is shown next to the account's phone
 * number. A grid of choices is drawn by an inner adapter, and a tap moves the highlight from the
 * old row view to the new one. The convert button checks the chosen amount against the balance
 * before calling the bonus manager's flowTrade. The right-hand title action opens the conversion
 * record screen.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belnevio.freeza.widget.NoGridView;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

/**
 * <pre>
 *     title : 红包转换界面
 * </pre>
 */
public class BonusConvertActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView titleText;
    private TextView rightText;
    private TextView accountText;
    private TextView telephoneText;
    private NoGridView choiceList;
    /**
     * Labels for the grid, one per entry of unitValues at the same index. Both arrays must keep
     * the same length and order.
     */
    private String[] unitLabels = new String[] {"10MB", "30MB", "50MB", "70MB", "80MB", "100MB", "200MB", "300MB", "500MB", "1000MB"};
    private Button convertButton;

    private IBonusManager bonusManager;
    /**
     * The row view currently drawn as selected. It is kept so the next tap can restore that row's
     * unselected look.
     */
    private View selectedView;
    /**
     * Index into unitValues; it starts at 0, the grid's first row, until another row is tapped.
     */
    int selectedIndex;

    /**
     * Amounts in MB matching unitLabels by index. tryConvert reads this array to compare with the
     * balance and to send.
     */
    int[] unitValues = new int[] {10, 30, 50, 70, 80, 100, 200, 300, 500, 1000};
    private float totalAmount;

    boolean fetchMode;

    /**
     * This launcher puts no fetchMode extra, so bindAccountInfo reads false for it.
     */
    public static void startForResult(Activity activity, float sumAmount, int requestCode) {
        Intent intent = new Intent(activity, BonusConvertActivity.class);
        intent.putExtra("sumAccount", sumAmount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, float sumAmount, boolean fetchMode) {
        Intent intent = new Intent(context, BonusConvertActivity.class);
        intent.putExtra("sumAccount", sumAmount);
        intent.putExtra("fetchMode", fetchMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_enve_convert);

        bonusManager = ServiceManager.getInstance().getBonusManager();
        initViews();

        // This runs after initViews because it writes into the text views that initViews looks up.
        bindAccountInfo();

    }

    private void bindAccountInfo() {
        fetchMode = getIntent().getBooleanExtra("fetchMode", false);
        // With no extra the balance is -1, so every choice exceeds it and tryConvert only ever
        // shows the not-enough message.
        totalAmount = getIntent().getFloatExtra("sumAccount", -1f);
        accountText.setText(" " + totalAmount + getString(R.string.flow_unit_MB));

        String info = AccountManager.getInstance().getPhone();
        // An 11-character number is split 3-4-4, so "12345678901" shows as "123 4567 8901". Any
        // other length is shown unchanged.
        if (info.length() == 11) {
            StringBuilder b = new StringBuilder();
            b.append(info.substring(0, 3)).append(" ").append(info.substring(3, 7)).append(" ").append(info.substring(7, 11));
            telephoneText.setText(b);
        } else {
            telephoneText.setText(info);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.tvRight);

        titleText.setText(getString(R.string.flow_convert));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.flow_convert_record));
        // This screen itself handles the click, and it is routed through onClick below.
        rightText.setOnClickListener(this);

        initBack();

        accountText = (TextView) findViewById(R.id.account);
        telephoneText = (TextView) findViewById(R.id.telephone);
        choiceList = (NoGridView) findViewById(R.id.convert_choice_list);

        choiceList.setOnItemClickListener(this);
        ConvertChoiceAdapter adapter = new ConvertChoiceAdapter();
        choiceList.setAdapter(adapter);

        convertButton = (Button) findViewById(R.id.convert_flow);
        convertButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvRight:
                BonusConvertRecordActivity.start(this);
                break;
            case R.id.convert_flow:
                showToast("点击");
                tryConvert();
                break;

            default:
                break;
        }
    }

    private void tryConvert() {
        // The int amount is compared against the float balance. For example, index 2 (50) against
        // a balance of 45.5 gives the not-enough message, and no trade is requested.
        if (unitValues[selectedIndex] > totalAmount) {
            showToast(getString(R.string.convert_record_not_enough));
        } else {
            int unit = unitValues[selectedIndex];
            // The chosen amount in MB is sent, and the callback is given this activity to report
            // the result.
            bonusManager.flowTrade(unit, new BonusConvertCallback(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showToast("position:" + position + " id:" + id);

        // Tapping the row that is already selected does nothing. Otherwise the old row is drawn
        // unselected before the new one is highlighted and its index stored.
        if (selectedView != view) {
            if (selectedView != null) {
                deselectChoice(selectedView);
            }

            selectedView = view;
            selectedIndex = position;

            selectChoice(view);
        }
    }

    private void deselectChoice(View view) {
        TextView textView = (TextView) ViewHolder.get(view, R.id.choice);
        textView.setTextColor(getResources().getColor(R.color.s_text_main_color));
        textView.setBackgroundResource(R.drawable.flow_choice_unselect_bg);
    }

    private void selectChoice(View view) {
        TextView textView = (TextView) ViewHolder.get(view, R.id.choice);
        textView.setTextColor(getResources().getColor(R.color.little_white));
        textView.setBackgroundResource(R.drawable.flow_choice_select_bg);
    }

    /**
     * Builds the grid from unitLabels. Because item ids equal positions, onItemClick receives the
     * same value as both position and id.
     */
    private class ConvertChoiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return unitLabels.length;
        }

        @Override
        public Object getItem(int position) {
            return unitLabels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(BonusConvertActivity.this, R.layout.item_flow_enve_convert, null);
            }

            TextView textView = (TextView) ViewHolder.get(convertView, R.id.choice);

            // the selected choice is drawn highlighted; the first choice starts out selected
            if (position == selectedIndex) {
                // Drawing the selected row also records its view, so a later tap can deselect it
                // even before the user has tapped anything.
                selectedView = convertView;
                selectChoice(convertView);
            } else {
                // Recycled views may still carry the highlighted look, so every row that is not
                // selected is reset here.
                deselectChoice(convertView);
            }

            textView.setText(unitLabels[position]);

            return convertView;
        }

    }

}
