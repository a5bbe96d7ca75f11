/*
 * Lists message search results passed in through the start intent and opens the chat for a tapped
 * item. start packs the messages, a title and the search key into the intent; onCreate sets the
 * layout, binds the annotated views, then reads those extras to fill the title and a
 * SearchResultAdapter.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.adapter.SearchResultAdapter;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView titleTV;
    @Bind(R.id.list_view)
    ListView listView;
    private String title;
    private String key;
    private List<MessageItem> messages;
    private SearchResultAdapter adapter;

    public static void start(Context context, List<MessageItem> list, String name,String key) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageList", (Serializable) list);
        intent.putExtra("name", name);
        intent.putExtra("key",key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding must follow setContentView so the views exist, and precede initViews, which uses
        // titleTV and listView.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initBack();
        title = getIntent().getStringExtra("name");
        key = getIntent().getStringExtra("key");
        // Reads back the list stored by start under the same key.
        messages = (List<MessageItem>) getIntent().getSerializableExtra("messageList");
        titleTV.setText(title);
        adapter = new SearchResultAdapter(this, messages, key);
        listView.setAdapter(adapter);
    }

    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {
        MessageItem item = (MessageItem) adapter.getItem(position);
        // Items without tags open the chat with type 1 and items with tags with type 2; how each
        // type is handled is up to ChatDetailActivity.
        if (item.tags == null) {
            ChatDetailActivity.startByType(this, item.cid, 1);
        } else {
            ChatDetailActivity.startByType(this, item.cid, 2);
        }
    }
}
