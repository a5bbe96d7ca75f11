/*
 * Shows the entries of one public service group, received from PublicServiceActivity through the
 * start intent, and dials an entry's phone number when it is tapped. start packs the group name
 * and the entry list into the intent; initViews reads them back as the title and the adapter's
 * data. The search icon opens SearchActivity as on the group screen.
 */
package com.belrebex.qoffice.biz.contacts.publicservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.adapter.ServicePhoneAdapter;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.List;

public class SubServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View searchButton;
    private ServicePhoneAdapter adapter;
    private List<ServiceVO> services;
    private String title;

    public static void start(Context context ,String name,List<ServiceVO> services){
        Intent intent = new Intent(context,SubServiceActivity.class);
        // The cast requires a serializable List implementation, such as the ArrayList built in
        // ServiceListCallback, and its ServiceVO items must also be serializable for the intent to
        // be written.
        intent.putExtra("data", (Serializable)services);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_service_phone);
        initBack();
        initViews();
    }

    private void initViews() {
        title = getIntent().getStringExtra("name");
        // The extra keys read here must match those written in start.
        services = (List<ServiceVO>)getIntent().getSerializableExtra("data");
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(title);
        listView = (ListView) findViewById(android.R.id.list);
        adapter = new ServicePhoneAdapter(this,services);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchButton = findViewById(R.id.img_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceVO vo = (ServiceVO)adapter.getItem(position);
        // Dialing is delegated to SystemUtils with the tapped entry's phone field.
        SystemUtils.dialPhone(this,vo.phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_search:
                SearchActivity.launch(this, 4,"");
                break;
            default:
                break;
        }
        super.onClick(v);
    }
}
