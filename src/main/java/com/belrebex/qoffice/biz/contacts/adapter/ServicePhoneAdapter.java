/*
 * Renders each service entry as one list row, showing its sub-service name as the title and its
 * phone as the subtitle; rows handed back for reuse are refilled instead of rebuilt.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.publicservice.ServiceVO;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 电话 Adapter
 */
public class ServicePhoneAdapter extends BaseListAdapter<ServiceVO> {

  public ServicePhoneAdapter(Context context, List<ServiceVO> data) {
    super(context, data);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // A fresh row is inflated only when the list has none to reuse.
    if (convertView == null) {
      // Layout views are looked up through ViewHolder, which keeps finding them cheap when
      // views are recycled.
      convertView = View.inflate(context, R.layout.service_phone_item, null);
    }

    TextView tvTitle = ViewHolder.findView(convertView, R.id.tv_title);
    TextView tvSubTitle = ViewHolder.findView(convertView, R.id.tv_sub_title);

    // The list passed to the constructor supplies the entry; position indexes it directly.
    ServiceVO item = items.get(position);
    tvTitle.setText(item.subService);
    // String.valueOf converts the phone field to text before it is shown.
    tvSubTitle.setText(String.valueOf(item.phone));

    return convertView;
  }
}
