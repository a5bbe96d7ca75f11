/*
 * A send-confirmation CommonDialog that previews one target: either a single contact with an
 * avatar, or a group with a grid of member avatars. Callers pick the mode with setSingleInfo or
 * setGroupInfo and can read the chosen key, name and mode back afterwards.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.a.group2.UserInfo;
import com.belrebex.qoffice.biz.main.adapter.GroupAvatarAdapter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.groupavatar.CustomGridList;
import com.belrebex.uban.R;

import java.util.List;

public class GroupInfoDialog extends CommonDialog {

  AvatarImageView avatarView;
  TextView nameView;
  CustomGridList gridList;

  private String avatarKey;
  private String name;
  private int type;


  public GroupInfoDialog(Context context, CommonConfirmCallback confirmCallback) {
    super(context, confirmCallback);
    View contentView = View.inflate(context, R.layout.forward_dialog_item, null);
    avatarView = (AvatarImageView) contentView.findViewById(R.id.select_chat_item_avatar);
    nameView = (TextView) contentView.findViewById(R.id.select_chat_item_name);
    gridList = (CustomGridList) contentView.findViewById(R.id.select_chat_item_group_avatar);
    setContent(contentView);
    setTitle(getContext().getString(R.string.sure_to_send));
  }

  @Override
  protected void initViews() {
    super.initViews();
    // Relabels the confirm button after the base views are built.
    confirmButton.setText(getContext().getString(R.string.send));
  }


  public void setSingleInfo(String avatarKey, String name) {
    this.avatarKey = avatarKey;
    this.name = name;
    // type is 1 for a single contact and 2 for a group; getType returns it.
    this.type = 1;
    // Each setter hides the other mode's view without making its own visible again, so call only
    // one of them per dialog.
    gridList.setVisibility(View.GONE);
    avatarView.setAvatar(name, avatarKey);
    nameView.setText(name);
  }

  public void setGroupInfo(String avatarKey, List<UserInfo> infos, String name) {
    this.avatarKey = avatarKey;
    this.name = name;
    this.type = 2;
    avatarView.setVisibility(View.GONE);
    // A new adapter is made on every call and bound to the grid before it receives the members.
    GroupAvatarAdapter adapter = new GroupAvatarAdapter(getContext());
    gridList.setAdapter(adapter);
    adapter.setItems(infos);
    adapter.setGridList(gridList);
    adapter.refresh();
    nameView.setText(name);
  }

  public String getAvatarKey() {
    return avatarKey;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }
}
