/*
 * Shows each service in the department_item layout. The service name is placed in tv_name and its
 * sub-service count in tv_user_count.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.uban.R;

import java.util.List;

public class ServiceAdapter extends CommonAdapter<ServiceVO>{


    public ServiceAdapter(Context context, List<ServiceVO> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // The department row layout is reused here, so tv_user_count holds a sub-service count
            // rather than a member count.
            convertView = View.inflate(context, R.layout.department_item,null);
        }
        TextView service = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView text = (TextView) ViewHolder.get(convertView, R.id.tv_user_count);

        ServiceVO serviceVO = items.get(position);
        service.setText(serviceVO.service);
        // The count is converted to text first, so setText never treats it as a resource id.
        text.setText(String.valueOf(serviceVO.subServiceCount));
        return convertView;
    }
}
