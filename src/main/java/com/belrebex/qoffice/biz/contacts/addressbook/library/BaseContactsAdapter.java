/*
 * Base list adapter for contact rows that also acts as the list's section indexer. getView reuses
 * or inflates the row layout read from the theme, lets bindSectionHeader show a group header on
 * the first contact of each group, and hands the rest of the row to the subclass's bindItem. All
 * section queries go through dataListener, which is built from the item list on first use when
 * none was set. Outside search mode, notifyDataSetChanged asks it to rebuild the sections before
 * the list refreshes.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.ListSectionIndexer;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.SectionUpdateListener;
import com.belrebex.uban.R;

import java.util.List;

public abstract class BaseContactsAdapter<T extends ContactItem> extends BaseAdapter implements SectionIndexer {
    protected Context themeContext;

    protected List<T> items;
    protected int itemLayoutId;


    protected SectionUpdateListener dataListener;
    protected boolean searchMode = false;

    /**
     * The row layout id is the first attribute of mainListTheme as resolved under the
     * mainListViewStyle theme, and it stays 0 when the theme does not set it.
     */
    public BaseContactsAdapter(Context context) {
        this.themeContext = new ContextThemeWrapper(context, R.style.mainListViewStyle);

        TypedArray a = themeContext.obtainStyledAttributes(null, R.styleable.mainListTheme);
        itemLayoutId = a.getResourceId(0, 0);
        a.recycle();
    }

    public BaseContactsAdapter(Context context, List<T> items) {
        this(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until setItems is called.
        return items == null ? 0 : items.size();
    }

    public T getContactAt(int position) {
        // The position must lie in 0..getCount()-1. A null is returned only when no list is set,
        // and getCount is then 0, so getView never receives it.
        return items == null ? null : items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getContactAt(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are the row positions themselves, so ContactLongClickListener's request code equals
        // the row index for this adapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItem cur = getContactAt(position);
        if (convertView == null) {
            // A view is inflated only when none is recycled. A recycled view keeps the SparseArray
            // tag from ViewHolder, so its child lookups are not repeated.
            convertView = View.inflate(themeContext, itemLayoutId, null);
        }
        bindSectionHeader(cur, convertView, position);
        bindItem(cur, convertView, position);
        return convertView;
    }

    /**
     * 非搜索模式下，notify前先刷新字母索引
     */
    @Override
    public void notifyDataSetChanged() {
        // In search mode the index is left untouched, so the side bar keeps the full list's
        // letters while filtered results are shown.
        if (dataListener != null && !searchMode) {
            dataListener.updateSections(items);
        }
        super.notifyDataSetChanged();
    }

    /**
     * No refresh happens here; call notifyDataSetChanged afterwards so the sections and rows pick
     * up the new list.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * 设置右侧快速导航栏的字母列表
     */
    public void setDataListener(SectionUpdateListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public boolean isSearchMode() {
        return searchMode;
    }


    /**
     * 绑定分组头
     */
    protected void bindSectionHeader(ContactItem cur, View getView, int position) {
        // If the row layout has no such view, the lookup returns null and the header step is
        // skipped.
        TextView sectionHeader = ViewHolder.findViewCached(getView, R.id.contacts_list_item_section_tv);
        if (sectionHeader != null) {
            if (cur.getIsFirstItem()) {
                sectionHeader.setVisibility(View.VISIBLE);
                sectionHeader.setText(cur.getSectionIndex());
            } else {
                sectionHeader.setVisibility(View.GONE);
            }
        }
    }

    protected SectionIndexer getSectionIndexer() {
        // Created lazily from the current items on the first section query. A listener passed
        // later to setDataListener replaces it.
        if (dataListener == null)
            dataListener = new ListSectionIndexer<T>(items);
        return dataListener;
    }

    @Override
    public Object[] getSections() {
        return getSectionIndexer().getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return getSectionIndexer().getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return getSectionIndexer().getSectionForPosition(position);
    }

    /**
     * 绑定条目
     */
    protected abstract void bindItem(ContactItem item, View v, int position);


    protected static class ViewHolder {
        private ViewHolder() {
        }

        /**
         * 从已绑定到视图中查询子视图，不存在则重新查询并缓存
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T findViewCached(View convertView, int id) {
            // Each row view's tag is reserved for this cache and is cast to SparseArray here, so
            // rows must not store anything else in their tag.
            SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                convertView.setTag(viewHolder);
            }

            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = convertView.findViewById(id);
                // An id missing from the layout is stored as null, so it is searched for again on
                // every call.
                viewHolder.put(id, childView);
            }

            return (T) childView;
        }


    }
}
