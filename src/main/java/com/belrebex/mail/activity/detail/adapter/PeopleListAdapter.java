/*
 * Shows a people list that mixes section titles and person rows, with each item's getType choosing
 * the layout. Type 0 rows show a title. Types 1 to 4 share one layout showing name, email, avatar
 * and a divider, with the search keyword highlighted in name and email. Holder objects kept in
 * each view's tag hold the child views between binds. Taps on a person row or its mail icon go
 * through PersonClickListener and MailIconClickListener to the OnPeopleActionListener set at
 * construction.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class PeopleListAdapter extends CommonAdapter<PeopleListVo> {
    /**
     * Package-visible for the click listener classes, which skip the call when it is null.
     */
    OnPeopleActionListener listener;
    private LayoutInflater inflater;
    private Context context;
    private String myEmail;
    private String keyword = "";


    /**
     * Keeps the given list itself, so later changes to it appear on the next redraw; the last
     * keyword stays in use.
     */
    public void setItems(List<PeopleListVo> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public void setItemsWithKeyword(List<PeopleListVo> items,String keyword) {
        this.items = items;
        this.keyword=keyword;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * getItemViewType must return 0 to 4, because ListView recycles views per type; types 1 to 4
     * share one layout but are still pooled apart.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    public PeopleListAdapter(Context context, String myEmail, OnPeopleActionListener l, List<PeopleListVo> items) {
        super(context, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        listener = l;
        this.myEmail = myEmail;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PeopleListVo item = items.get(position);
        int type = item.getType();

        // Only fresh views are inflated; a recycled view comes from the same type pool, so its tag
        // already holds the matching holder. Types outside 0 to 4 inflate nothing.
        if (null == convertView) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.title_item, null);
                    TitleViewHolder titleViewHolder = new TitleViewHolder(convertView);
                    convertView.setTag(titleViewHolder);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    convertView = inflater.inflate(R.layout.item_people_list, null);
                    PeopleViewHolder peopleViewHolder = new PeopleViewHolder(convertView);
                    convertView.setTag(peopleViewHolder);
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case 0:
                TitleViewHolder titleViewHolder = (TitleViewHolder) convertView.getTag();
                titleViewHolder.titleView.setText(item.getTitle());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                UserVo userVo = item.getUserVo();
                PeopleViewHolder peopleViewHolder = (PeopleViewHolder) convertView.getTag();

                // Writes the email into the item itself, so the fallback name stays on the item
                // for later binds and for the listeners.
                if (TextUtils.isEmpty(item.getName())) {
                    item.setName(item.getEmail());
                }

                // A linked user's name takes priority over the item's name; single quotes are
                // stripped, so a'b shows as ab.
                String title = userVo == null ? item.getName() : userVo.name;
                if (!TextUtils.isEmpty(title)) {
                    title = title.replace("'", "");
                }

                // myEmail is dereferenced here, so the constructor needs a non-null address; the
                // current user's own row gets the mail_myself string appended.
                if (myEmail.equals(item.getEmail())) {
                    title += context.getString(R.string.mail_myself);
                }

                AppHelper.highlightText(peopleViewHolder.titleView, TextUtils.isEmpty(title) ? "" : title,keyword);
                String subtitle = TextUtils.isEmpty(item.getEmail()) ? "" : item.getEmail();

                AppHelper.highlightText(peopleViewHolder.subtitleView, subtitle,keyword);

                peopleViewHolder.rowLayout.setOnClickListener(new PersonClickListener(this, item));
                peopleViewHolder.mailIcon.setOnClickListener(new MailIconClickListener(this, item));

                // Without a linked user the avatar gets no id; otherwise it gets the user's uid as
                // text.
                if (userVo == null) {
                    peopleViewHolder.avatarView.setAvatarInfo(item.getName(), null);
                } else {
                    peopleViewHolder.avatarView.setAvatarInfo(item.getName(), userVo.uid + "");
                }

                // The divider hides on the last row and on a row whose next item has a non-empty
                // title. For rows title, person, person, title, person, positions 2 and 4 hide it
                // and position 1 shows it.
                if (position == getCount() - 1) {
                    peopleViewHolder.divider.setVisibility(View.GONE);
                } else {
                    peopleViewHolder.divider.setVisibility(View.VISIBLE);
                }
                if (position < getCount() - 1) {
                    PeopleListVo nextItem = items.get(position + 1);
                    if (nextItem != null && !TextUtils.isEmpty(nextItem.getTitle())) {
                        peopleViewHolder.divider.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }

        return convertView;
    }

    class TitleViewHolder {
        TextView titleView;

        TitleViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    class PeopleViewHolder {
        TextView titleView;
        TextView subtitleView;
        RelativeLayout rowLayout;
        ImageView mailIcon;
        AvatarImageView avatarView;
        View divider;

        /**
         * Looks up the row's child views once when the row is inflated; the avatar's text size is
         * fixed at 10.
         */
        PeopleViewHolder(View view) {
            divider = view.findViewById(R.id.line);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_sub_title);
            mailIcon = (ImageView) view.findViewById(R.id.im_people_list_mail);
            rowLayout = (RelativeLayout) view.findViewById(R.id.rl_people_list);
            avatarView = (AvatarImageView) view.findViewById(R.id.img_avatar);
            avatarView.setTextSize(10.0F);
        }
    }

    public interface OnPeopleActionListener {
        void onPersonClick(PeopleListVo item);

        void onMailClick(PeopleListVo item);
    }


}
