/*
 * Lists friend requests, one FriendReqEntity per row, each with a status view whose label and
 * style follow the request's state code. On construction and on every updateRequests, it asks
 * FriendManager for the phone-contact state of each request's uid and caches that map. getView
 * checks the map only for state code two, to choose between a sent label and an add button.
 * getCount also shows or hides the supplied emptyView. A click on the status view passes the row's
 * request to the RequestActionListener through RequestClickListener.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.qoffice.util.AppConstants;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendRequestAdapter extends BaseListAdapter<FriendReqEntity> {
    private Context context;
    private FriendManager friendManager;
    private View emptyView;
    /**
     * Keyed by request uid; it starts empty and is replaced whole by loadPhoneStates, and a uid
     * with no entry gives null.
     */
    private Map<String, PhoneContactState> phoneStates = new HashMap<String, PhoneContactState>();
    static class RequestViewHolder {
        TextView titleView;
        TextView subTitleView;
        AvatarImageView avatarView;
        View sectionLayout;
        TextView sectionTextView;
        CheckBox checkBox;
        TextView statusView;
        View lineView;
    }

    public FriendRequestAdapter(Context context, List<FriendReqEntity> list, View emptyView) {
        super(context, list);
        this.context = context;
        this.emptyView = emptyView;
        this.friendManager = ServiceManager.getInstance().getFriendManager();
        loadPhoneStates(list);
    }

    public void updateRequests(List<FriendReqEntity> requests) {
        this.items = requests;
        loadPhoneStates(requests);
        notifyDataSetChanged();

    }

    private void loadPhoneStates(List<FriendReqEntity> requests) {
        // A null or empty list skips the query and keeps the previous map.
        if (requests != null && requests.size() > 0) {
            phoneStates = this.friendManager.getPhonesState(collectUids(requests));
        }
    }

    /**
     * Keeps the list order and copies each entity's uid as stored, including duplicates and nulls.
     */
    private List<String> collectUids(List<FriendReqEntity> list) {
        List<String> uids = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            uids.add(list.get(i).getUid());
        }

        return uids;
    }

    public interface RequestActionListener {
        public void onRequestClick(FriendReqEntity request);
    }

    /**
     * Package-private so RequestClickListener can read it when a click happens; while it is null,
     * clicks are ignored.
     */
    RequestActionListener listener;

    public void setListener(RequestActionListener listener) {
        this.listener = listener;
    }

    /**
     * The list calls this often, and getView calls it too, so emptyView's visibility is refreshed
     * on each call; emptyView is used without a null check.
     */
    @Override
    public int getCount() {
        // the empty view is shown only while there are no requests
        int count = 0;
        if (items != null && items.size() != 0) {
            emptyView.setVisibility(View.GONE);
            count = items.size();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendReqEntity request = (FriendReqEntity) getItem(position);

        RequestViewHolder holder;
        if (convertView == null) {
            holder = new RequestViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.img_avatar);
            holder.avatarView.setTextSize(10);
            holder.sectionLayout = convertView.findViewById(R.id.section_layout);
            holder.sectionTextView = (TextView) convertView.findViewById(R.id.contacts_list_item_section_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            // The section header is hidden once, when the row is inflated; nothing in this adapter
            // shows it again, so recycled rows keep it hidden.
            View sectionLayout = convertView.findViewById(R.id.section_layout);
            holder.lineView = convertView.findViewById(R.id.line);
            sectionLayout.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (RequestViewHolder) convertView.getTag();
        }
        // The click listener is set again on every bind, so a recycled status view reports the
        // request it now shows, not the one it was first created for.
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setOnClickListener(new RequestClickListener(this, request));

        // With no content text, the subtitle falls back to the friend_source string formatted with
        // the request's source.
        if (TextUtils.isEmpty(request.getContent_new())) {
            holder.subTitleView.setText(context.getString(R.string.friend_source, request.getSource()));
        } else {
            holder.subTitleView.setText(request.getContent_new());
        }

        // Resets to plain text styling first. Only the accept and add branches then apply the
        // selector colour and button background, so a recycled row never keeps button styling from
        // an earlier request.
        holder.statusView.setBackgroundDrawable(null);
        holder.statusView.setTextColor(context.getResources()
                .getColor(R.color.s_text_sub_main_color));
        ColorStateList cs = context.getResources()
                .getColorStateList(R.color.appinfo_order_selector);
        // State one shows added, zero an accept button and three sent. For two, phoneStates
        // decides: Sended shows sent, anything else shows an add button. Any other state sets no
        // status text.
        if (request.getState() == AppConstants.shortOne) {
            holder.statusView.setText(R.string.friend_added);
        } else if (request.getState() == AppConstants.shortZero) {
            holder.statusView.setText(R.string.friend_accept);
            holder.statusView.setTextColor(cs);
            holder.statusView.setBackgroundResource(R.drawable.appinfo_order);
        } else if (request.getState() == AppConstants.shortThree) {
            holder.statusView.setText(R.string.friend_sended);
        } else if (request.getState() == AppConstants.shortTwo) {

            PhoneContactState state = phoneStates.get(request.getUid());
            if (state == PhoneContactState.Sended) {
                holder.statusView.setText(R.string.friend_sended);
            } else {
                holder.statusView.setText(R.string.friend_add);
                holder.statusView.setTextColor(cs);
                holder.statusView.setBackgroundResource(R.drawable.appinfo_order);
            }
        }

        holder.titleView.setText(request.getName());

        String uid = null;
        if (!TextUtils.isEmpty(request.getUid())) {
            uid = request.getUid();
        }
        holder.avatarView.setAvatar(request.getName(), uid);
        // The last row hides its divider line; calling getCount here also updates emptyView.
        if (position == (getCount() - 1)) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
