/*
 * Detail screen for one bonus, identified by the bonusId passed in the launching intent. A header
 * above the list shows the owner, wishes and either a status or a received amount. The list below
 * shows each transfer record. An optional fetchAmount decides the header mode: a positive value
 * shows the amount and a convert action, and otherwise the status is shown. Bonus info is
 * requested once on creation and again on each pull-to-refresh. The package-visible views and
 * records list are left for the callback classes, which are given this activity.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.redpacket.TransferRecord;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     title : 红包详情
 * </pre>
 */
public class BonusDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView titleText;
    private TextView rightText;
    private TextView convertText;

    private IBonusManager bonusManager;
    private ListView detailList;
    DetailAdapter adapter;
    private View headerView;
    AvatarImageView avatarView;
    TextView masterText;
    TextView wishesText;
    TextView statusText;
    private TextView countText;
    private TextView unitText;
    SwipeRefreshLayout refreshLayout;

    /**
     * Backing list for DetailAdapter. Changes need a notify on the adapter to appear.
     */
    List<TransferRecord> records = new ArrayList<>();

    private long bonusId;
    /**
     * This holds -1 when the screen is opened through start, which selects the status layout.
     */
    private float fetchAmount;

    public static void start(Context context, long bonusId) {
        Intent intent = new Intent(context, BonusDetailActivity.class);
        intent.putExtra("bonusId", bonusId);

        context.startActivity(intent);
    }

    /**
     * Passing a positive amount switches the header to show it with the convert action.
     */
    public static void startWithAmount(Context context, long bonusId, float fetchAmount) {
        Intent intent = new Intent(context, BonusDetailActivity.class);
        intent.putExtra("bonusId", bonusId);
        intent.putExtra("fetchAmount", fetchAmount);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_enve_detail);
        bonusManager = ServiceManager.getInstance().getBonusManager();
        initViews();
        // The arguments are bound only after initViews, because binding sets the visibility and
        // text of header views that initViews finds.
        bindArguments();
    }

    private void bindArguments() {
        bonusId = getIntent().getLongExtra("bonusId", -1);
        fetchAmount = getIntent().getFloatExtra("fetchAmount", -1f);

        // With fetchAmount 20.0 the count shows "20.0" beside its unit and the convert text
        // appears. With the default of -1, or 0, the status text is shown instead.
        if (fetchAmount > 0) {
            countText.setVisibility(View.VISIBLE);
            unitText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            convertText.setVisibility(View.VISIBLE);

            countText.setText("" + fetchAmount);
        } else {
            countText.setVisibility(View.GONE);
            unitText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            convertText.setVisibility(View.GONE);
        }

        loadBonusInfo();
    }

    private void loadBonusInfo() {
        // bonusId is sent to the manager, and the callback is given this activity to fill in the
        // header and records.
        bonusManager.getBonusInfo(bonusId, true, new BonusDetailCallback(this));
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.tvRight);

        titleText.setText(getString(R.string.flow_envelope));
        rightText.setVisibility(View.GONE);

        initBack();

        convertText = (TextView) findViewById(R.id.flow_convert);
        // The convert text gets its own listener object, which is given this activity.
        convertText.setOnClickListener(new BonusDetailClickListener(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshable_view);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A swipe calls onRefresh, which repeats the same bonus info request.
        refreshLayout.setOnRefreshListener(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.header_flow_enve_detail, null);
        avatarView = (AvatarImageView) headerView.findViewById(R.id.avatar);
        masterText = (TextView) headerView.findViewById(R.id.flow_envelope_master);
        wishesText = (TextView) headerView.findViewById(R.id.flow_envelope_wishes);
        statusText = (TextView) headerView.findViewById(R.id.flow_envelope_status);
        countText = (TextView) headerView.findViewById(R.id.flow_count);
        unitText = (TextView) headerView.findViewById(R.id.flow_unit);

        detailList = (ListView) findViewById(R.id.flow_envelope_detail);
        // The header is added before setAdapter, so it takes list position 0 and adapter rows
        // start at list position 1.
        detailList.addHeaderView(headerView);

        adapter = new DetailAdapter();
        detailList.setAdapter(adapter);
        // A transparent selector hides row selection while the list can still scroll.
        detailList.setSelector(android.R.color.transparent);
    }

    /**
     * Requests account info, and the result goes to a callback given this activity. Nothing in
     * this class calls it.
     */
    final void loadAccountInfo() {
        bonusManager.getAccountInfo(new BonusDetailConvertCallback(this));
    }

    @Override
    public void onRefresh() {
        loadBonusInfo();
    }

    /**
     * Draws transfer records from the activity's records list. Each row has an avatar, name, time
     * and amount, plus dividers that depend on the row's position.
     */
    class DetailAdapter extends BaseAdapter {

        private DetailAdapter() {}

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
                convertView = View.inflate(BonusDetailActivity.this, R.layout.item_flow_enve_record_in, null);
            }

            AvatarImageView avatar = (AvatarImageView) ViewHolder.get(convertView, R.id.avatar);
            TextView nameText = (TextView) ViewHolder.get(convertView, R.id.name);
            TextView timeText = (TextView) ViewHolder.get(convertView, R.id.time);
            TextView countText = (TextView) ViewHolder.get(convertView, R.id.count);
            TextView bestText = (TextView) ViewHolder.get(convertView, R.id.best);
            View topDivider = ViewHolder.get(convertView, R.id.top_divider);
            View bottomDivider = ViewHolder.get(convertView, R.id.bottom_divider);
            // The best label is made visible on every row.
            bestText.setVisibility(View.VISIBLE);
            // The top divider is reset to hidden first so a recycled first row does not leave it
            // showing on other rows, and only position 0 shows it again.
            topDivider.setVisibility(View.GONE);
            if (position == 0) {
                topDivider.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();

            // the last row's divider spans the full width
            if (position == records.size() - 1) {
                params.leftMargin = 0;
            } else {
                // Rows other than the last are inset 65dp. A recycled row needs this because the
                // last row set the margin to 0.
                params.leftMargin = AppHelper.dpToPx(BonusDetailActivity.this, 65.0F);
            }

            TransferRecord record = records.get(position);
            // The receiver id is turned into a string and passed with the name to set the avatar.
            avatar.setAvatar(record.getReceiverName(), "" + record.getReceiverId());
            nameText.setText(record.getReceiverName());
            timeText.setText(TimeFormatter.formatMinuteDateTime(record.getGmtCreate()));
            countText.setText(record.getAmount() + getString(R.string.flow_unit_MB));

            return convertView;
        }
    }

}
