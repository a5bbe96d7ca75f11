/*
 * Screen listing public service groups. onCreate builds the list with an empty adapter and then
 * starts an asynchronous query whose ServiceListCallback fills services and subServices and
 * refreshes the adapter; tapping a group that has entries opens SubServiceActivity with that
 * group's list, and the search icon opens SearchActivity.
 */
package com.belrebex.qoffice.biz.contacts.publicservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.adapter.ServiceAdapter;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View searchButton;
    /**
     * Backing list shared with the adapter by reference; ServiceListCallback refills it in place
     * so the adapter sees the change.
     */
    List<ServiceVO> services = new ArrayList<>();
    ServiceAdapter adapter;
    /**
     * Maps a group's service name to every entry with that name; filled by ServiceListCallback.
     */
    Map<String, List<ServiceVO>> subServices = new HashMap<>();
    public static void start(Context context){
        context.startActivity(new Intent(context, PublicServiceActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_service_phone);
        initBack();
        initViews();
        loadServices();
    }
    private void initViews() {
        listView = (ListView) findViewById(android.R.id.list);
        // The adapter wraps the still empty list, so the callback only has to notify it once data
        // arrives.
        adapter = new ServiceAdapter(this,services);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchButton = findViewById(R.id.img_search);
        searchButton.setOnClickListener(this);
    }
    private void loadServices() {
        showProgressDialog();
        ServiceManager.getInstance().getpublicManager().queryPublicServicePhone(new ServiceListCallback(this,this));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceVO vo = (ServiceVO) adapter.getItem(position);
        // A group whose subServiceCount is zero opens nothing.
        if (vo.subServiceCount>0){
            List<ServiceVO> subservices = subServices.get(vo.service);
            SubServiceActivity.start(this,vo.service,subservices);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_search:
                // Logs the tap to two analytics services before launching search.
                MobclickAgent.onEvent(this, "publicservice_search_click");
                DataClick.onEvent(315);
                SearchActivity.launch(this, 4,"");
                break;
        }
        // Passed on to BaseActivity so any clicks it handles itself still reach it.
        super.onClick(v);
    }
}
