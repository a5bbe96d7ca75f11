/*
 * ListView for contact lists that adds an optional side fast-scroll overlay and connects row
 * clicks and long presses to a ContactActionListener. The overlay is drawn after the rows and only
 * outside search mode. It gets touch events before the list, follows size changes, and receives
 * the adapter as its section indexer in setAdapter. Search mode is re-read from a
 * BaseContactsAdapter at every draw, forced off for header-wrapped adapters, and otherwise kept
 * from setSearchMode. setFastScrollEnabled must come before setAdapter for the overlay to get the
 * indexer there.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.FastScroller;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.FastScrollOverlay;
import com.belrebex.uban.R;

/**
 * 自适应通用通讯录列表<br/>
 * {@link #setFastScrollEnabled(boolean)}可对右侧快速导航栏特效进行设置
 */
public class BaseContactsListView extends ListView {

    /**
     * Wrapped in mainListViewStyle and passed to the FastScroller and to the dialogs that the
     * long-click listeners build.
     */
    protected Context themeContext;

    protected boolean itemClickEnabled = true;
    protected boolean fastScrollEnabled = false;

    protected FastScrollOverlay fastScroller;
    /**
     * Starts true, so the overlay is not drawn until an adapter or setSearchMode turns search mode
     * off.
     */
    boolean searchMode = true;

    public BaseContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThemeContext(context);
    }

    public BaseContactsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initThemeContext(context);
    }

    /**
     * 设置允许/禁止列表点击，默认允许
     */
    public void setItemClickEnabled(boolean itemClickEnabled) {
        this.itemClickEnabled = itemClickEnabled;
    }

    /**
     * 初始化主题上下文
     */
    private void initThemeContext(Context context) {
        this.themeContext = new ContextThemeWrapper(context, R.style.mainListViewStyle);
    }


    /**
     * 为LIST的条目点击事件绑定监听器
     */
    public void setActionListener(ContactActionListener listener) {
        // Replaces any earlier click listener with one that forwards to the given listener.
        setOnItemClickListener(new ContactItemClickListener(this, listener));
    }

    /**
     * 为LIST条目长按设置弹框选项
     */
    public void setLongClickOptions(ContactActionListener listener, String[] options) {
        // The click listener is always set. A long-click listener is added only for non-empty
        // options, so null or empty options leave any earlier long-click listener in place.
        setActionListener(listener);
        if (options != null && options.length > 0) {
            setOnItemLongClickListener(new ContactLongClickListener(this, listener, options));
        }
    }

    public void setLongClickOptionsWithTitle(ContactActionListener listener, String[] options, String title) {
        setActionListener(listener);
        if (options != null && options.length > 0) {
            setOnItemLongClickListener(new ContactLongClickWithTitleListener(this, listener, options, title));
        }
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    /**
     * 设置是否开启右侧快速导航栏
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        this.fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            // An existing overlay is reused and only unhidden. Disabling hides and drops it, so
            // re-enabling builds a new FastScroller that lacks the indexer from an earlier
            // setAdapter.
            if (fastScroller == null)
                fastScroller = new FastScroller(themeContext, this);
            else
                fastScroller.setHidden(false);
        } else if(fastScroller != null){
            fastScroller.setHidden(true);
            fastScroller = null;
        }
    }


    /**
     * Works like setFastScrollEnabled but with a given overlay. When an overlay already exists,
     * the given one is ignored and the existing one is shown again.
     */
    public void setFastScroller(boolean enabled, FastScrollOverlay fastScroller) {
        this.fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (this.fastScroller == null)
                this.fastScroller = fastScroller;
            else
                this.fastScroller.setHidden(false);
        } else if(this.fastScroller != null){
            this.fastScroller.setHidden(true);
            this.fastScroller = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null) {

            if (listAdapter instanceof BaseContactsAdapter) {
                searchMode = ((BaseContactsAdapter) listAdapter).isSearchMode();
            }
            // A wrapped adapter means header or footer views are present; the scroller is then
            // always drawn, and IndexScrollListener handles the header-wrapped list. The wrapper is
            // never a BaseContactsAdapter, so the wrapped adapter's own mode is not consulted.
            if (listAdapter instanceof HeaderViewListAdapter) {
                searchMode = false;
            }
        }
        // The overlay is drawn after super.draw, so it paints over the rows.
        if (!searchMode && fastScroller != null) {
            fastScroller.draw(canvas);
        }
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The overlay sees each touch first. When it consumes the touch, the list neither scrolls
        // nor reports a click.
        boolean handled = fastScroller != null && fastScroller.onTouchEvent(ev);

        if (!handled) return super.onTouchEvent(ev);
        else return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While item clicks are enabled, every touch is intercepted from the row children and sent
        // to this list's onTouchEvent. When they are disabled, the children get the touches first.
        return itemClickEnabled;
    }

    //修改setAdapter()，在adapter中获取字母索引
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (fastScroller != null && adapter instanceof SectionIndexer) {
            SectionIndexer sectionIndexer = (SectionIndexer) adapter;
            //getSections抛异常时不设置索引
            try {
                // getSections is called once as a probe. For a BaseContactsAdapter this also
                // creates the default indexer when no listener was set.
                sectionIndexer.getSections();
            } catch (Exception e) {
                // super.setAdapter has already run, so the list shows the new adapter while the
                // overlay keeps its previous indexer.
                return;
            }
            // Set the section indexer for fast scroll overlay as well
            fastScroller.setSectionIndexer(sectionIndexer);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fastScroller != null) {
            // The overlay is sized from the list, so it must hear of every size change.
            fastScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
