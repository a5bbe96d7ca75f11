/*
 * Title-less dialog that shows a list of string options. Only its Builder creates it: the Builder
 * reads the dialog and row layout ids from the theme and collects items, title, request code and
 * listener. create then inflates the layout, fills the list and the optional title, and sends taps
 * to DialogItemClickListener. Each show call builds a fresh dialog.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.uban.R;

public class ListDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create.
     */
    private ListDialog(Context context) {
        super(context);
    }

    /**
     * 列表样式弹框生成器
     */
    public static class Builder {
        private Context context;
        private String[] items;
        private String title;
        private int layoutId;
        private int itemLayoutId;

        /**
         * Package-private so that DialogItemClickListener can read them when an option is tapped.
         */
        int requestCode;
        ContactActionListener listener;

        public Builder(Context context) {
            this.context = context;
            // Index 0 of listDialogTheme is the dialog layout and index 1 the row layout.
            // dialogListStyle supplies defaults from the context's theme, and both ids stay 0 when
            // unset.
            TypedArray a = context.obtainStyledAttributes(null, R.styleable.listDialogTheme,
                    R.attr.dialogListStyle, 0);

            layoutId = a.getResourceId(0, 0);
            itemLayoutId = a.getResourceId(1, 0);
            a.recycle();
        }

        public Builder setItems(String[] data) {
            items = data;
            return this;
        }

        public Builder setListener(ContactActionListener listener) {
            this.listener = listener;
            return this;
        }

        private ListDialog create() {
            ListDialog dialog = new ListDialog(context);
            // The no-title feature has to be requested before addContentView, because Android
            // rejects feature requests after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View view = View.inflate(context, layoutId, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //初始化列表
            ListView list = (ListView) view.findViewById(R.id.contacts_dialog_list_view);
            if (list != null) {
                // The row layout must contain contacts_dialog_list_item_tv, which shows each
                // option string in order. A tap's position is therefore the index into items.
                ArrayAdapter adapter = new ArrayAdapter<>(context, itemLayoutId, R.id.contacts_dialog_list_item_tv, items);
                list.setAdapter(adapter);
                // The listener keeps the builder itself, so it reads the request code and listener
                // as they stand at tap time.
                list.setOnItemClickListener(new DialogItemClickListener(this, dialog));
            }

            //初始化标题
            if (title != null) {
                TextView titleText = (TextView) view.findViewById(R.id.contacts_dialog_title_tv);
                if (titleText != null) {
                    titleText.setText(title);
                }
            }

            return dialog;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void show() {
            // Builds a new dialog every time, so one Builder can be shown repeatedly.
            create().show();
        }
    }

}
