/*
 * Binds a list of ReplayListVo to rows inflated from item_note_replay. Each row shows the
 * replier's avatar and name, the reply time as given, and the content passed through EmojiParser.
 * A null list shows as no rows.
 */
package com.belrebex.qoffice.biz.note.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.youban.ReplayListVo;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

/**
 * The replies to a note of mine: who replied, when, and what.
 */
public class ReplayListAdapter extends BaseAdapter {

    private Context context;
    private List<ReplayListVo> replays;

    public ReplayListAdapter(Context context, List<ReplayListVo> replays) {
        this.context = context;
        this.replays = replays;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return replays == null ? 0 : replays.size();
    }

    @Override
    public Object getItem(int position) {
        return replays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing row is inflated; a recycled row keeps its layout and is refilled with
            // this reply's data, so every field must be set below.
            convertView = View.inflate(context, R.layout.item_note_replay, null);
        }
        AvatarImageView avatarView = ViewHolder.findView(convertView, R.id.replay_avatar);
        TextView nameView = ViewHolder.findView(convertView, R.id.replay_name);
        TextView timeView = ViewHolder.findView(convertView, R.id.replay_time);
        TextView contentView = ViewHolder.findView(convertView, R.id.replay_content);
        ReplayListVo replay = replays.get(position);
        avatarView.showUserAvatar(replay.attenderName, String.valueOf(replay.uid_));
        nameView.setText(replay.attenderName);
        // gmtReply is shown exactly as it arrives, with no formatting here.
        timeView.setText(replay.gmtReply);
        contentView.setText(EmojiParser.parse(context, replay.content));
        return convertView;
    }
}
