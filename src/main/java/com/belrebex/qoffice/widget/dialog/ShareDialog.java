/*
 * A share sheet that lays out icon-and-label targets in a grid and reports the tapped one to an
 * OnShareItemListener. Targets come from the constructor or setItems; if the list is still empty
 * when show() runs, six default targets are added first. The grid, title and background click are
 * wired in onCreate; each grid cell dismisses the dialog before reporting its item, while a
 * background tap reports a cancel.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    OnShareItemListener listener;

    private GridView gridView;
    private ShareAdapter adapter;
    private List<ShareItem> items = new ArrayList<>();
    private View backgroundView;

    /**
     * Field initializers run after the Dialog constructor, so getContext() is already available
     * here; the default title is the share hint string.
     */
    private String title = getContext().getResources().getString(R.string.setting_share_hint);
    private TextView titleView;

    private Context context;

    /**
     * Only the public constructors use this, always with the share_dialog style.
     */
    private ShareDialog(Context context, int res) {
        super(context, res);
    }

    /**
     * The caller's context is kept for inflating cells and loading icon drawables in the adapter.
     */
    public ShareDialog(Context context, OnShareItemListener listener) {
        this(context, R.style.share_dialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The given entries are copied into the dialog's own list; a null list makes addAll throw.
     */
    public ShareDialog(Context context, List<ShareItem> items, OnShareItemListener listener) {
        this(context, listener);
        this.items.addAll(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_share);

        initViews();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the contents of the same list object the adapter reads, rather than swapping the
     * list.
     */
    public void setItems(List<ShareItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void show() {
        // Defaults are added before super.show() so they exist when onCreate first builds the
        // grid; a caller list with any entries suppresses all six.
        if (items.size() == 0) {
            items.add(new ShareItem(R.drawable.share_ic_cy, R.string.business_contacts));
            items.add(new ShareItem(R.drawable.share_ic_wx, R.string.share_wechat));
            items.add(new ShareItem(R.drawable.share_ic_pyq, R.string.share_moment));
            items.add(new ShareItem(R.drawable.share_ic_qq, R.string.setting_share_QQ));
            items.add(new ShareItem(R.drawable.share_ic_copy, R.string.share_copy));
            items.add(new ShareItem(R.drawable.share_ic_browser, R.string.share_browser));
        }
        super.show();
    }

    private void initViews() {
        // Every view here comes from view_share, so setContentView must have run first.
        backgroundView = findViewById(R.id.dialog_bg);
        gridView = (GridView) findViewById(R.id.dialog_content);
        adapter = new ShareAdapter();
        gridView.setAdapter(adapter);

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background tap reports the cancel to the listener before closing.
                if (listener != null) {
                    listener.onItemCancel();
                }
                dismiss();
            }
        });

        titleView = (TextView) findViewById(R.id.title);
        // The title is read only here, so setTitle must be called before the first show; null or
        // empty hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    }

    class ShareAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The TextView is cached in the cell's tag so recycled cells skip findViewById.
            TextView textView;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.view_share_item, null);
                textView = (TextView) convertView.findViewById(R.id.share_text);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            final ShareItem item = items.get(position);
            textView.setText(item.textRes);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(item.iconRes), null, null);
            // The click listener is set on every bind so a recycled cell reports its current item,
            // not the one it first showed.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            return convertView;
        }
    }

    public interface OnShareItemListener {
        void onItemClick(ShareItem item);

        void onItemCancel();
    }

    /**
     * textRes and iconRes are resource ids; the constructor takes the icon first and the text
     * second.
     */
    public static class ShareItem {
        public int textRes;
        public int iconRes;

        public ShareItem(int iconRes, int textRes) {
            this.textRes = textRes;
            this.iconRes = iconRes;
        }
    }
}
