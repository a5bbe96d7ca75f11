/*
 * Lists group members with avatar and name. In selectable mode it adds a checkbox, ticked for
 * members found in the selected map. The map is held by reference and read on each draw, and
 * setting it does not redraw the list.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;
import java.util.Map;

public class SelectMemberAdapter extends CommonAdapter<GroupMemberVo> {

  private boolean selectable;
  /**
   * Keyed by member uid as a Long, and must be set before a selectable list is drawn.
   */
  private Map<Long, GroupMemberVo> selectedMembers;

  public SelectMemberAdapter(Context context, List<GroupMemberVo> entity, boolean selectable) {
    super(context, entity);

    this.selectable = selectable;
  }

  public void setSelectedMembers(Map<Long, GroupMemberVo> selectedMembers) {
    this.selectedMembers = selectedMembers;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.select_member_item, null);
    }

    GroupMemberVo vo = items.get(position);

    CheckBox icon = ViewHolder.get(convertView, R.id.check_box);

    if (selectable) {
      icon.setVisibility(View.VISIBLE);
      // The uid is turned into a Long key for the lookup, so a member is checked only if the map
      // holds that id.
      if (selectedMembers.containsKey(Long.valueOf(vo.uid))) {
        icon.setChecked(true);
      } else {
        icon.setChecked(false);
      }
    } else {
      // With selection off, the checkbox takes no space.
      icon.setVisibility(View.GONE);
    }

    AvatarImageView avatar = ViewHolder.get(convertView, R.id.select_member_item_avatar);
    avatar.setTextSize(10.0F);
    TextView name = ViewHolder.get(convertView, R.id.select_member_item_name);
    avatar.setUserAvatar(vo.name, vo.uid);
    name.setText(vo.name);
    return convertView;
  }
}
