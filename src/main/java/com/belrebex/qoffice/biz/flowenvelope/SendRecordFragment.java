/*
 * Fragment listing the envelopes the current user has sent, each row with a status text. The
 * header shows the user's avatar, the send count and the total. Building the view requests the
 * first page of send-type records with cursor -1. Paging, item taps and results go through
 * SendRecordScrollListener, SendRecordItemClickListener and SendRecordCallback, each of which is
 * handed this fragment. The package-visible records, cursor, hasMore and load-more fields are
 * state those classes can reach, and SendRecordAdapter reads records directly.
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

public class SendRecordFragment extends BaseFragment{

   private View rootView;
   private ListView listView;
   private View headerView;
   private TextView envelopeNumView;
   private TextView countView;
   private AvatarImageView avatarView;
   private View emptyView;

   /**
    * Backing list for SendRecordAdapter. Changes to it appear only after notifyDataSetChanged.
    */
   List<RedPacket> records = new ArrayList<>();
   /**
    * Paging cursor. The first request sends -1 because no record id is known yet.
    */
   long lastRecordId = -1;
   SendRecordAdapter adapter;
   View loadMoreView;
   ProgressBar loadMoreProgress;
   TextView loadMoreText;
   boolean hasMore;

   private IBonusManager bonusManager;

   private int sendCount;
   private float sendAmount;

   /**
    * Count and amount are stored as arguments so they survive recreation, and onCreate reads them
    * back under the same keys.
    */
   public static SendRecordFragment newInstance(int sendCount, float sendAmount){
      SendRecordFragment fragment = new SendRecordFragment();
      Bundle args = new Bundle();
      args.putInt(FlowEnvelopeConstants.SEND_COUNT_KEY, sendCount);
      args.putFloat(FlowEnvelopeConstants.SEND_AMOUNT_KEY, sendAmount);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      // An absent key reads as 0.
      sendCount = args.getInt(FlowEnvelopeConstants.SEND_COUNT_KEY);
      sendAmount = args.getFloat(FlowEnvelopeConstants.SEND_AMOUNT_KEY);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_flow_enve_record, container, false);
      // This must be set before refreshHeader, whose loadRecords call uses it.
      bonusManager = ServiceManager.getInstance().getBonusManager();
      initViews();
      refreshHeader();
      return rootView;
   }

   private void refreshHeader(){
      avatarView.setAvatar(AccountManager.getInstance().getName(), AccountManager.getInstance().getUserId());
      envelopeNumView.setText(String.format(getString(R.string.flow_envelope_in_num), sendCount));
      // The float is shown in its own string form, so 20 shows as "20.0".
      countView.setText("" + sendAmount);
      // The first page is requested while the view is being built.
      loadRecords(lastRecordId);
   }

   final void loadRecords(long lastId){
      // TYPE_SEND (0) selects sent records through the same call FetchRecordFragment makes with
      // TYPE_FETCH.
      bonusManager.getBonusRecords(FlowEnvelopeConstants.TYPE_SEND, lastId, new SendRecordCallback(this));
   }

   private void initViews() {
      listView = (ListView) rootView.findViewById(R.id.events_swipeListview);
      headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_flow_enve_record, null, false);
      avatarView = (AvatarImageView) headerView.findViewById(R.id.avatar);
      envelopeNumView = (TextView) headerView.findViewById(R.id.flow_envelope_num);
      countView = (TextView) headerView.findViewById(R.id.flow_count);
      // The header is non-selectable and is added before setAdapter.
      listView.addHeaderView(headerView, null, false);

      loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_load_more, null, false);
      loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.progressBar);
      loadMoreText = (TextView) loadMoreView.findViewById(R.id.footview_content);
      // The load-more footer starts hidden, so nothing shows below the rows until another class
      // makes it visible.
      loadMoreView.setVisibility(View.GONE);
      listView.addFooterView(loadMoreView, null, false);

      emptyView = View.inflate(getActivity(), R.layout.emptyview_flow_enve_record, null);
      TextView text1 = (TextView) emptyView.findViewById(R.id.context1);
      TextView text2 = (TextView) emptyView.findViewById(R.id.context2);
      text1.setText(getString(R.string.empty_send_record_txt1));
      text2.setText(getString(R.string.empty_send_record_txt2));
      // While records is empty, the ListView hides itself, header included, and makes the empty
      // view visible.
      listView.setEmptyView(emptyView);

      adapter = new SendRecordAdapter();
      listView.setAdapter(adapter);

      listView.setOnItemClickListener(new SendRecordItemClickListener(this));
      listView.setOnScrollListener(new SendRecordScrollListener(this));
   }

   /**
    * Adapter over the fragment's records list, with no copy of its own.
    */
   class SendRecordAdapter extends BaseAdapter{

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
         // The position doubles as the id, so ids shift when records change.
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null){
            convertView = View.inflate(getActivity(), R.layout.item_flow_enve_record_out, null);
         }
         TextView nameView = ViewHolder.get(convertView, R.id.name);
         TextView timeView = ViewHolder.get(convertView, R.id.time);
         TextView amountView = ViewHolder.get(convertView, R.id.count);
         TextView statusView = ViewHolder.get(convertView, R.id.status);
         View topDivider = ViewHolder.get(convertView, R.id.top_divider);
         View bottomDivider = ViewHolder.get(convertView, R.id.bottom_divider);
         // The divider is reset first because a recycled row may have been position 0.
         topDivider.setVisibility(View.GONE);
         if (position == 0){
            topDivider.setVisibility(View.VISIBLE);
         }
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
         // The last row's divider runs full width. Other rows are indented by SHORT_MARGIN_DP, 15
         // dp, compared with 65 dp in FetchRecordFragment.
         if (position == records.size() - 1){
            params.leftMargin = 0;
         }else {
            params.leftMargin = AppHelper.dpToPx(getActivity(), (float) FlowEnvelopeConstants.SHORT_MARGIN_DP);
         }
         RedPacket record = records.get(position);
         // Only text is bound here; no avatar view is looked up for these rows.
         nameView.setText(record.getSenderName());
         timeView.setText(TimeFormatter.formatMinuteDateTime(record.getGmtCreate()));
         amountView.setText(record.getAmount() + getString(R.string.flow_unit_M));
         // Each state letter picks a status text. For R, the fetched and total counts are filled
         // in, for example 3 and 10. A letter outside U, R, F and E leaves the row's previous
         // status text unchanged.
         switch (record.getState()){
            case FlowEnvelopeConstants.STATUS_U:
               statusView.setText(getString(R.string.flow_enve_status_wait));
               break;
            case FlowEnvelopeConstants.STATUS_R:
               statusView.setText(String.format(getString(R.string.flow_enve_status_fetching),
                  record.getFetchedCount(), record.getBonusCount()));
               break;
            case FlowEnvelopeConstants.STATUS_F:
               statusView.setText(getString(R.string.flow_enve_status_fetched));
               break;
            case FlowEnvelopeConstants.STATUS_E:
               statusView.setText(getString(R.string.flow_enve_status_returned));
               break;
         }
         return convertView;
      }
   }
}
