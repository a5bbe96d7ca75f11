/*
 * Base for list row holders: subclasses inflate a row in createView and then fill it in bind, and
 * the static create maps a type constant to a concrete holder.
 */
package com.belrebex.qoffice.biz.approve.announcement;

import android.content.Context;
import android.view.View;

public abstract class ItemHolder<T> {
    protected Context context;

    public static final int TYPE_TIME = 0;
    public static final int TYPE_ANNOUNCEMENT = 1;

    public abstract View createView();

    public abstract void bind(T t, int position);

    public ItemHolder(Context context) {
        this.context = context;
    }

    /**
     * Callers must pass TYPE_ANNOUNCEMENT or TYPE_TIME; any other value returns null.
     */
    public static ItemHolder create(Context context, int type) {
        ItemHolder holder = null;

        switch (type) {
        case TYPE_ANNOUNCEMENT:
            holder = new AnnouncementHolder(context);
            break;
        case TYPE_TIME:
            holder = new TimeHolder(context);
            break;
        }

        return holder;
    }
}
