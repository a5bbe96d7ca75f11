/*
 * Fragment listing the envelopes the current user has fetched. The header shows the user's avatar
 * plus the count and total passed in through newInstance. Building the view immediately requests
 * the first page of fetch-type records with cursor -1. Results, item taps and scrolling are
 * handled by FetchRecordCallback, FetchRecordItemClickListener and FetchRecordScrollListener, each
 * of which is handed this fragment. FetchRecordAdapter reads the package-visible records list
 * directly, so any change to that list shows only after notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.flowenvelope;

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
import com.belrebex.redpacket.RedPacket;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.flowenvelope.IBonusManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class FetchRecordFragment extends BaseFragment{

   private View rootView;
   private ListView listView;
   private View headerView;
   private AvatarImageView avatarView;
   private TextView envelopeNumView;
   private TextView countView;
   private View emptyView;

   FetchRecordAdapter adapter;
   /**
    * Backing list for FetchRecordAdapter. It starts empty and this class only reads from it.
    */
   List<RedPacket> records = new ArrayList<>();
   /**
    * Paging cursor. The first request sends -1 because no record id is known yet.
    */
   long lastRecordId = -1;
   View loadMoreView;
   ProgressBar loadMoreProgress;
   TextView loadMoreText;
   boolean hasMore;

   private IBonusManager bonusManager;

   private int fetchCount;
   private float fetchAmount;

   /**
    * Count and amount are kept in the arguments bundle so they survive the system recreating the
    * fragment. onCreate reads them back.
    */
   public static FetchRecordFragment newInstance(int platformCount, float amount){
      FetchRecordFragment fragment = new FetchRecordFragment();
      Bundle args = new Bundle();
      args.putInt(FlowEnvelopeConstants.FETCH_COUNT_KEY, platformCount);
      args.putFloat(FlowEnvelopeConstants.FETCH_AMOUNT_KEY, amount);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      // Values are read back under the same keys newInstance wrote. An absent key reads as 0.
      fetchCount = args.getInt(FlowEnvelopeConstants.FETCH_COUNT_KEY);
      fetchAmount = args.getFloat(FlowEnvelopeConstants.FETCH_AMOUNT_KEY);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_flow_enve_record, container, false);
      // The bonus manager must be set before refreshHeader, because that call ends in loadRecords.
      bonusManager = ServiceManager.getInstance().getBonusManager();
      initViews();
      refreshHeader();
      return rootView;
   }

   private void refreshHeader(){
      avatarView.setAvatar(AccountManager.getInstance().getName(), AccountManager.getInstance().getUserId());
      envelopeNumView.setText(String.format(getString(R.string.flow_envelope_in_num), fetchCount));
      // The float is shown in its plain string form, so 12.5 shows as "12.5" and 3 shows as "3.0".
      countView.setText("" + fetchAmount);
      // The first page is requested while the view is being built, with the cursor still at -1.
      loadRecords(lastRecordId);
   }

   final void loadRecords(long bonusId){
      // TYPE_FETCH (1) selects fetch-type records. SendRecordFragment makes the same call with
      // TYPE_SEND (0).
      bonusManager.getBonusRecords(FlowEnvelopeConstants.TYPE_FETCH, bonusId, new FetchRecordCallback(this));
   }

   private void initViews() {
      listView = (ListView) rootView.findViewById(R.id.events_swipeListview);
      headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_flow_enve_record, null, false);
      envelopeNumView = (TextView) headerView.findViewById(R.id.flow_envelope_num);
      countView = (TextView) headerView.findViewById(R.id.flow_count);
      avatarView = (AvatarImageView) headerView.findViewById(R.id.avatar);
      // The header is added as non-selectable and before setAdapter, so taps on it are not
      // delivered as item clicks.
      listView.addHeaderView(headerView, null, false);

      loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_load_more, null, false);
      loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.progressBar);
      loadMoreText = (TextView) loadMoreView.findViewById(R.id.footview_content);
      // The load-more footer starts visible here, whereas SendRecordFragment hides it at first.
      listView.addFooterView(loadMoreView, null, false);

      emptyView = View.inflate(getActivity(), R.layout.emptyview_flow_enve_record, null);
      TextView text1 = (TextView) emptyView.findViewById(R.id.context1);
      TextView text2 = (TextView) emptyView.findViewById(R.id.context2);
      text1.setText(getString(R.string.empty_fetch_record_txt1));
      text2.setText(getString(R.string.empty_fetch_record_txt2));

      adapter = new FetchRecordAdapter();
      listView.setAdapter(adapter);

      listView.setOnItemClickListener(new FetchRecordItemClickListener(this));
      listView.setOnScrollListener(new FetchRecordScrollListener(this));
   }

   /**
    * Adapter over the fragment's records list, with no copy of its own.
    */
   class FetchRecordAdapter extends BaseAdapter{
      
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
         // The position doubles as the id, so ids change whenever the list contents shift.
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // Rows are recycled, but every view below is rewritten for the current record, so nothing
         // from a previous row carries over.
         if (convertView == null){
            convertView = View.inflate(getActivity(), R.layout.item_flow_enve_record_in, null);
         }
         AvatarImageView avatarView = ViewHolder.get(convertView, R.id.avatar);
         TextView nameView = ViewHolder.get(convertView, R.id.name);
         TextView timeView = ViewHolder.get(convertView, R.id.time);
         TextView amountView = ViewHolder.get(convertView, R.id.count);
         View topDivider = ViewHolder.get(convertView, R.id.top_divider);
         View bottomDivider = ViewHolder.get(convertView, R.id.bottom_divider);
         topDivider.setVisibility(View.GONE);
         // Only the first row gets a top divider.
         if (position == 0){
            topDivider.setVisibility(View.VISIBLE);
         }
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
         // The last row's bottom divider runs full width. Every other row is indented by
         // LONG_MARGIN_DP, which is 65 dp converted to pixels.
         if (position == records.size() - 1){
            params.leftMargin = 0;
         }else {
            params.leftMargin = AppHelper.dpToPx(getActivity(), (float) FlowEnvelopeConstants.LONG_MARGIN_DP);
         }
         RedPacket record = records.get(position);
         // The numeric sender id is turned into a string for the avatar, so 42 becomes "42".
         avatarView.setAvatar(record.getSenderName(), "" + record.getSenderId());
         nameView.setText(record.getSenderName());
         timeView.setText(TimeFormatter.formatMinuteDateTime(record.getGmtCreate()));
         // The amount is followed directly by the flow_unit_M text, with no space between.
         amountView.setText(record.getAmount() + getString(R.string.flow_unit_M));
         return convertView;
      }
   }
}
