/*
 * Screen listing the user's received envelope records under a header that sums them up. onCreate
 * adds the header to the list, binds an adapter over the records list and starts the load with
 * MyEnvelopeCallback. refreshStats fills the header from the records and from a changed amount
 * passed by its caller. The header's change button opens RedChangeActivity only while the
 * unchanged amount is non-zero, and the title's right text opens ChangeListActivity.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.envelope.IRedEnvelopeManager;
import com.belrebex.callback.RecordInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.envelope.adapter.RedEnvelopeHistoryAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ActMyRedEnvelope extends BaseActivity {

    private TextView titleView;
    private ListView listView;
    private IRedEnvelopeManager envelopeManager;

    RedEnvelopeHistoryAdapter adapter;
    /**
     * The adapter is built over this same list object, so updates must change it in place rather
     * than replace it.
     */
    List<RecordInfo> records = new ArrayList<>();
    /**
     * 领红包的数量
     */
    private TextView totalCountView;
    /**
     * 领取红包的总金额
     */
    private TextView totalMoneyView;
    /**
     * 未兑换的数量
     */
    private TextView unchangedCountView;
    /**
     * 兑换的数量
     */
    private TextView changeCountView;

    private View changeToPhoneView;
    private View emptyView;
    /**
     * Total of the record values minus the changed amount, set by refreshStats; it gates the
     * change-to-phone click.
     */
    private long unchangedAmount;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActMyRedEnvelope.class);
        // CLEAR_TOP removes the activities above an instance already in the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relaunches with the new intent and finishes this instance, so a fresh instance reloads
        // the data.
        startActivity(intent);
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_envelope);
        initBack();

        envelopeManager = ServiceManager.getInstance().getRedEnvelopeManager();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.my_red_envelope);
        TextView rightText = (TextView) findViewById(R.id.tvRight);
        rightText.setText(getString(R.string.change_record));
        rightText.setOnClickListener(this);

        emptyView = findViewById(R.id.tv_no_result);
        View header = View.inflate(this, R.layout.activity_my_red_envelope_head, null);
        totalCountView = (TextView) header.findViewById(R.id.totalCounts);
        totalMoneyView = (TextView) header.findViewById(R.id.totalMoney);
        unchangedCountView = (TextView) header.findViewById(R.id.unchange_count);
        changeCountView = (TextView) header.findViewById(R.id.change_count);
        changeToPhoneView = header.findViewById(R.id.change_to_phone);
        changeToPhoneView.setOnClickListener(this);

        adapter = new RedEnvelopeHistoryAdapter(this, records);

        listView = (ListView) findViewById(R.id.list_history);
        // The header is added before setAdapter, as older ListView versions require.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        loadEnvelopes();
    }


    private void loadEnvelopes() {
        envelopeManager.getMyEnvelope(new MyEnvelopeCallback(this, this));
    }

    void refreshStats(long changedAmount) {
        String envelopeCount = String.valueOf(records.size());
        String tmpTip = getString(R.string.envolope_count, envelopeCount);
        SpannableString builder = new SpannableString(tmpTip);
        // Colors the count digits on the assumption that they start at index 2 of the formatted
        // text: with 12 records, characters 2 and 3 are colored.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s_text_link_color)), 2,
                envelopeCount.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        totalCountView.setText(builder);

        int totalMoney = 0;
        if (records.size() > 0) {
            emptyView.setVisibility(View.GONE);
            for (RecordInfo envelope : records) {
                // Values are summed into an int; with no records the empty view shows and the
                // total stays 0.
                totalMoney += envelope.getValue();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // A zero total displays as 0.00; other totals display as plain integers.
        String money = totalMoney == 0 ? "0.00" : totalMoney + "";
        // For a total of 30 with 10 changed, the header shows 20M unchanged and 10M changed.
        unchangedAmount = totalMoney - changedAmount;
        unchangedCountView.setText(unchangedAmount + "M");
        changeCountView.setText(changedAmount + "M");
        totalMoneyView.setText(money);
    }

    @Override public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.change_to_phone:
                // When nothing is left unchanged, the button does nothing.
                if (unchangedAmount != 0) {
                    RedChangeActivity.start(this);
                }
                break;
            case R.id.tvRight:
                ChangeListActivity.start(this);
                break;
            default:
                break;
        }
    }

}
