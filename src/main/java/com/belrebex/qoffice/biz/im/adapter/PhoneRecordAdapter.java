/*
 * Lists call records, each with its time. A multi-party call shows a generic title and the joined
 * member names. A one-to-one call shows the other member with their department or phone number.
 * Tapping a row's icon opens the call detail screen for that record, passing whether the user
 * created the call or it connected.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.umeeting.UmeetDetail;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.util.List;

public class PhoneRecordAdapter extends CommonAdapter<PhoneRecordVo> implements View.OnClickListener {

  private String currentUserId = AccountManager.getInstance().getUserId();

  public PhoneRecordAdapter(Context context, List<PhoneRecordVo> entity) {
    super(context, entity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.phone_record_item, null);
    }
    TextView title = ViewHolder.get(convertView, R.id.phone_record_title);
    TextView desc = ViewHolder.get(convertView, R.id.phone_record_desc);
    TextView time = ViewHolder.get(convertView, R.id.phone_record_time);
    View icon = ViewHolder.get(convertView, R.id.phone_record_icon);

    ImageView missOrIn = ViewHolder.get(convertView, R.id.in_or_out);

    PhoneRecordVo vo = items.get(position);

    List<PhoneMemberVo> members = vo.umeetMembers;
    // Names are joined with "、". For example, members A and B give "A、B" after the trailing
    // separator is cut below.
    StringBuilder sb = new StringBuilder();
    String memberNames = "";
    // The title colour and the direction icon are updated only when the record has members.
    if (members.size() > 0) {
      for (PhoneMemberVo phone : members) {
        sb.append(phone.getDisplayName()).append("、");
      }

      memberNames = sb.substring(0, sb.length() - 1);

      title.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
      if (currentUserId.equals(vo.createId)) {
        missOrIn.setVisibility(View.VISIBLE);
      } else {
        missOrIn.setVisibility(View.GONE);
        // A call the user did not start and that has no duration is drawn in red.
        if (vo.duration <= 0){
          title.setTextColor(context.getResources().getColor(R.color.s_red_color));
        }
      }
    }
    if (vo.type == 2) {
      // A count above 1 is appended; for example, count 3 gives the title followed by "(3)".
      if (vo.count > 1) {
        title.setText(context.getString(R.string.multi_call) + "(" + vo.count + ")");
      } else {
        title.setText(context.getString(R.string.multi_call));
      }
      desc.setText(memberNames);
    }
    if (vo.isSingleMeeting()) {
      PhoneMemberVo p2p = vo.getP2pMember();
      // member有可能为空
      if (p2p != null) {
        String name = p2p.getDisplayName();

        if (vo.count > 1) {
          title.setText(name + "(" + vo.count + ")");
        } else {
          title.setText(name);
        }
        // The department is shown in place of the phone number when present.
        if (TextUtils.isEmpty(vo.department)) {
          desc.setText(p2p.getPhone());
        } else {
          desc.setText(vo.department);
        }
      } else {
        title.setText("");
        desc.setText("");
      }
    }

    time.setText(TimeFormatter.formatMinuteDateTime(vo.time));

    // The row position travels in the tag because one listener, this adapter, serves every row.
    icon.setTag(position);
    icon.setOnClickListener(this);

    return convertView;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.phone_record_icon:
        int position = (Integer)v.getTag();
        PhoneRecordVo vo = items.get(position);
        int isCreate;
        // Calls the user started, or that connected, open the detail with 1; received calls with
        // no duration open with 0.
        if (currentUserId.equals(vo.createId) || vo.duration > 0){
          isCreate = 1;
        }else {
          isCreate = 0;
        }
        UmeetDetail.startActivity(context, vo, true, isCreate);
        break;

      default:
        break;
    }
  }

  /**
   * Returns the adapter's own list reference rather than a copy.
   */
  public List<PhoneRecordVo> getRecords() {
    return items;
  }

}
