/*
 * Base class for the three note row types. create picks a subclass by view type, createView builds
 * the row, and bind fills it. isClosed holds the closed rule that the sent and answered rows
 * share.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.util.DateUtils;

public abstract class NoteHolder {
    public static final float DISABLED_ALPHA = 0.5F;

    /**
     * View type 0 gives a sent row, 1 an unanswered row and 2 an answered row; any other value
     * returns null.
     */
    public static NoteHolder create(Context context, int viewType) {
        NoteHolder holder = null;
        switch(viewType) {
            case 0:
                holder = new SentNoteHolder(context);
                break;
            case 1:
                holder = new UnansweredNoteHolder(context);
                break;
            case 2:
                holder = new AnsweredNoteHolder(context);
                break;
        }
        return holder;
    }

    public abstract View createView();

    public abstract void bind(NoteVo note);

    /**
     * A note is closed when noteState is "closed", or when a non-empty scheduleTime parses to a
     * minute already past. vo must be non-null.
     */
    public static boolean isClosed(NoteVo vo) {
        return "closed".equals(vo.noteState)
                || (!TextUtils.isEmpty(vo.scheduleTime)
                    && DateUtils.isPast(DateUtils.parseMinute(vo.scheduleTime)));
    }
}
