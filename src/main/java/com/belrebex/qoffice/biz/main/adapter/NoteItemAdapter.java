/*
 * Feeds a ListView with notes, choosing one of three row layouts per note. getItemViewType sorts
 * each note into own, pending or done. getView asks NoteHolder for a holder of that type, caches
 * it in the view's tag and binds the note. The current user's id is read once, in the constructor,
 * and used for every later type decision.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.biz.main.adapter.note.NoteHolder;

import java.util.List;

public class NoteItemAdapter extends BaseAdapter {
    /**
     * View-type ids; they must stay within 0 to getViewTypeCount() - 1, since ListView indexes its
     * recycle bins by them.
     */
    public static final int TYPE_SELF       = 0;
    public static final int TYPE_PENDING    = 1;
    public static final int TYPE_DONE       = 2;

    private Context context;
    private final List<NoteVo> notes;
    private String currentUserId;

    public NoteItemAdapter(Context context, List<NoteVo> notes) {
        // The list is held by reference, not copied, so outside changes show after
        // notifyDataSetChanged.
        this.notes = notes;
        this.context = context;

        currentUserId = AccountManager.getInstance().getUserId();
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        int type = getItemViewType(position);
        NoteHolder holder;
        if (v == null) {
            // The holder is built for this row's type. Recycled views arrive from the same type's
            // bin, so the tag cast on reuse finds a matching holder.
            holder = NoteHolder.create(context, type);
            v = holder.createView();
            v.setTag(holder);
        } else {
            holder = (NoteHolder) v.getTag();
        }

        // Binding is skipped for an out-of-range position, which leaves the view with its old
        // content.
        if (position >= 0 && position < notes.size()) {
            holder.bind(notes.get(position));
        }

        return v;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Ownership is checked first, so the user's own note is TYPE_SELF even when confirmed or
        // closed. Example: uid 42 with currentUserId "42" gives TYPE_SELF; a note from another
        // user with noteState "refused" gives TYPE_DONE.
        NoteVo note = notes.get(position);

        if (currentUserId.equals(String.valueOf(note.uid)))
            return TYPE_SELF;

        if ("confirmed".equals(note.noteState)
                || "refused".equals(note.noteState)
                || NoteHolder.isClosed(note)) {
            return TYPE_DONE;
        }

        return TYPE_PENDING;
    }
}
