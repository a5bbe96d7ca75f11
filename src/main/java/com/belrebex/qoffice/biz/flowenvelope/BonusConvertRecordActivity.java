/*
 * Shows the user's conversion history as a list of amounts and times. Records are requested from
 * the bonus manager starting at a given id, and the first request uses bonusId's initial value of
 * -1. The callback and the scroll listener are both given this activity. The records list, footer
 * views, bonusId and loading flag are package-visible, so those classes can reach them. The
 * adapter draws straight from the shared records list.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.redpacket.RedPacketRecord;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     title : 转换记录界面
 * </pre>
 */
public class BonusConvertRecordActivity extends BaseActivity {

    private TextView titleText;
    private TextView rightText;
    private ListView recordList;

    private IBonusManager bonusManager;
    /**
     * Backing data for RecordAdapter. Whoever changes it must also notify the adapter for the list
     * to update.
     */
    List<RedPacketRecord> records = new ArrayList<>();
    /**
     * Start id for the next page. -1 is what the first request sends.
     */
    long bonusId = -1;
    RecordAdapter adapter;

    View footerView;
    ProgressBar footerProgress;
    TextView footerText;

    boolean loading;

    public static void start(Context context) {
        Intent intent = new Intent(context, BonusConvertRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_enve_convert_record);

        bonusManager = ServiceManager.getInstance().getBonusManager();
        initViews();

        loadFirstPage();
    }

    private void loadFirstPage() {
        requestTradeRecords(bonusId);
    }

    /**
     * The same entry point serves the first page and any later page, with the page chosen by
     * startId.
     */
    void requestTradeRecords(long startId) {
        bonusManager.getTradeRecords(startId, new BonusConvertRecordCallback(this));
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.tvRight);

        titleText.setText(getString(R.string.flow_convert_record));
        rightText.setVisibility(View.GONE);

        initBack();

        recordList = (ListView) findViewById(R.id.convert_record);

        // The load-more footer starts hidden. It is added as not selectable, so tapping it fires
        // no item click.
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_load_more, null, false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        footerText = (TextView) footerView.findViewById(R.id.footview_content);
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter below, which older ListView versions require.
        recordList.addFooterView(footerView, null, false);

        View emptyView = findViewById(R.id.empty_layout);
        // The ListView shows this view only while the adapter reports no rows, and hides it once
        // records arrive.
        emptyView.setVisibility(View.VISIBLE);
        recordList.setEmptyView(emptyView);

        // The scroll listener is given the activity so it can trigger further requests through
        // requestTradeRecords.
        recordList.setOnScrollListener(new BonusConvertRecordScrollListener(this));

        adapter = new RecordAdapter();
        recordList.setAdapter(adapter);
    }

    /**
     * Reads rows directly from the activity's records list, and ids equal positions.
     */
    class RecordAdapter extends BaseAdapter {

        /**
         * The private constructor limits creation to the enclosing activity.
         */
        private RecordAdapter() {}

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(BonusConvertRecordActivity.this, R.layout.item_flow_enve_convert_record, null);
            }

            TextView countText = (TextView) ViewHolder.get(convertView, R.id.count);
            TextView timeText = (TextView) ViewHolder.get(convertView, R.id.time);
            View bottomDivider = ViewHolder.get(convertView, R.id.bottom_divider);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();

            // the last row's divider spans the full width
            if (position == records.size() - 1) {
                params.leftMargin = 0;
            } else {
                // Every row but the last gets a 15dp inset. A recycled row needs this reset
                // because the last row set the margin to 0.
                params.leftMargin = AppHelper.dpToPx(BonusConvertRecordActivity.this, 15.0F);
            }

            countText.setText(records.get(position).getAmount() + getString(R.string.flow_unit_MB));
            // The creation time is formatted with the short date-time pattern.
            timeText.setText(TimeFormatter.formatShortDateTime(records.get(position).getGmtCreate()));

            return convertView;
        }
    }

}
