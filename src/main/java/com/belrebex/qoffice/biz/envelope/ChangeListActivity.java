/*
 * Screen listing the user's change records: onCreate binds an EnvelopeRecordAdapter over the
 * records list and requests the records from the envelope manager with ChangeListCallback.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.callback.ConvertRecord;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.envelope.adapter.EnvelopeRecordAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeListActivity extends BaseActivity {

    private ListView recordList;

    EnvelopeRecordAdapter adapter;
    /**
     * The adapter holds this same list object, so new records must go into this list, not into a
     * replacement.
     */
    List<ConvertRecord> records = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_record);
        initBack();

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.change_record));

        recordList = (ListView) findViewById(R.id.list_record);
        adapter = new EnvelopeRecordAdapter(this, records);
        recordList.setAdapter(adapter);

        // The request is made after the adapter is set, so the empty list shows first.
        loadChanges();
    }


    private void loadChanges() {
        ServiceManager.getInstance().getRedEnvelopeManager().getMyChanges(new ChangeListCallback(this, this));
    }
}
