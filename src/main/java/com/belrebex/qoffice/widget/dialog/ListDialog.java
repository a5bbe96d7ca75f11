/*
 * A styled list dialog that shows plain strings or organization entries through OrgBranchAdapter,
 * with an optional title bar and an optional highlighted selection. Each constructor only stores
 * its data; views, adapter and click handling are built once in onCreate, so setters must run
 * before the first show. Clicks go to the given item listener, or, for the MenuItem2 constructor,
 * to the tapped item's own onClick. Tapping the background or outside the list dismisses it.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.persondetail.callback.MenuItem2;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListDialog extends Dialog {

    // 上下文
    private Context context;

    // item click
    private AdapterView.OnItemClickListener itemClickListener;

    // item选中项
    private String selectedText;
    /**
     * -1 means no selection by id; the adapter treats it the same way.
     */
    private long selectedId = -1;

    // 对话框标题
    private String title;

    // 列表项
    private List items;

    // 主体部分 --- 列表
    private ListView listView;

    // 标题文本
    private TextView titleView;

    // 背景
    private View backgroundView;

    /**
     * Only filled by the MenuItem2 constructor, in the same order as the labels in items.
     */
    List<MenuItem2> menuItems;

    /**
     * No title, so onCreate hides the title bar, and no listener.
     */
    public ListDialog(Context context, List items) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.items = items;
    }

    public ListDialog(Context context, String title, String[] items) {
        super(context, R.style.share_dialog);
        this.context = context;
        // Arrays.asList gives a fixed-size list backed by the array, so entries cannot be added to
        // it later.
        this.items = Arrays.asList(items);
        this.title = title;
    }

    /**
     * selectedId highlights the organization entry with that id; pass -1 for none.
     */
    public ListDialog(Context context, String title, List items, long selectedId, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.items = items;
        this.title = title;
        this.selectedId = selectedId;
    }

    /**
     * The boolean is not read; it only sets this overload apart from ListDialog(Context, List).
     */
    public ListDialog(Context context, List<MenuItem2> menuItems, boolean nouse) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.menuItems = new ArrayList<>();
        itemClickListener = null;
        // items has not been assigned yet in this constructor, so a fresh list is always made
        // here.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (menuItems != null && menuItems.size() > 0) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Null entries are skipped in both the labels and the kept menu items, so a tap at
                // position p runs the item whose label was tapped.
                if (menuItems.get(i) != null) {
                    this.items.add(menuItems.get(i).getLabel());
                    this.menuItems.add(menuItems.get(i));
                }
            }
        }
    }

    public ListDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.items = Arrays.asList(items);
        this.title = title;
    }

    /**
     * A string item equal to selectedText is drawn in the highlight color.
     */
    public ListDialog(Context context, String title, String[] items, String selectedText, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.items = Arrays.asList(items);
        this.title = title;
        this.selectedText = selectedText;
    }

    public ListDialog(Context context, String[] items, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.share_dialog);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.items = Arrays.asList(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are passed as they are at this moment; later changes to selectedText or
        // selectedId do not reach the adapter.
        initViews(this.selectedText, this.selectedId);

        // A null or empty title hides the whole title bar.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_title).setVisibility(View.GONE);
        }
    }

    /**
     * 设置选中项
     *
     * @param selectedText
     */
    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    private void initViews(String selectedText, long selectedId) {
        setContentView(R.layout.list_dialog);
        // Together with the background listener below, this lets a tap outside the list close the
        // dialog.
        setCanceledOnTouchOutside(true);

        backgroundView = findViewById(R.id.dialog_bg);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView = (ListView) findViewById(R.id.dialog_list);
        titleView = (TextView) findViewById(R.id.dialog_title);

        OrgBranchAdapter adapter = new OrgBranchAdapter(context, items, selectedText, selectedId);
        listView.setAdapter(adapter);
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        } else {
            // This fallback needs menuItems. In the other constructors it stays null, so with no
            // listener a tap does nothing.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (menuItems != null) {
                        menuItems.get(position).onClick();
                    }
                }
            });
        }
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared; a listener set after
     * the first show is not attached to the list.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

}
