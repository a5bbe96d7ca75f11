/*
 * Turns the flat service list returned by the public-service query into groups for
 * PublicServiceActivity. It keeps the first entry of each distinct service name as the group row,
 * records how many entries share that name, stores each name's entries in the activity's
 * subServices map and refreshes the adapter.
 */
package com.belrebex.qoffice.biz.contacts.publicservice;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.publicservice.ServiceVO;

import java.util.ArrayList;
import java.util.List;

class ServiceListCallback extends ContextApiCallback {

    final PublicServiceActivity activity;

    ServiceListCallback(PublicServiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        List<ServiceVO> list = (List<ServiceVO>) data;
        showServices(list);
    }

    public void showServices(List<ServiceVO> list) {
        activity.hideProgressDialog();
        // A null or empty result leaves the screen's list as it was.
        if (list != null && list.size() > 0) {
            List<String> serviceList = new ArrayList<>();
            for (ServiceVO vo : list) {
                if (!serviceList.contains(vo.service)) {
                    serviceList.add(vo.service);
                    activity.services.add(vo);
                }
            }
            List<ServiceVO> vos = new ArrayList<>();
            for (ServiceVO vogroup : activity.services) {
                List<ServiceVO> subservices = new ArrayList<>();
                for (ServiceVO service : list) {
                    if (service.service.equals(vogroup.service)) {
                        subservices.add(service);
                    }
                }
                // Example: entries A1, B1, A2 give group rows A1 and B1; A1 gets subServiceCount 2
                // with subServices A mapped to A1 and A2, and B1 gets 1.
                vogroup.subServiceCount = subservices.size();
                vos.add(vogroup);
                activity.subServices.put(vogroup.service, subservices);
            }

            // The list is cleared and refilled in place rather than replaced, because the adapter
            // holds this same list object.
            activity.services.clear();
            activity.services.addAll(vos);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onException(int errorCode, String errorMessage) {
        super.onException(errorCode, errorMessage);
        activity.hideProgressDialog();
    }
}
