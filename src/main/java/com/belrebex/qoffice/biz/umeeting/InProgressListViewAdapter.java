/*
 * Feeds an adapter view for a meeting in progress from a list of PhoneMemberVo. It shows one row
 * per member and, when adding is enabled, a trailing add cell. Callers replace or extend the list
 * with setInfos and addInfos, then push call states through updateMemberStatus or
 * updateMemberStatusByPhone. getView reads each member's state, role and forbidden flag to pick
 * the row's text, colours and badges. Rows whose phone appears in changedStr flip between avatar
 * and status circle through applyRotation, while other rows switch at once through cutHeadView; at
 * most 16 rows are counted.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.meeting.protocol.MemberStatusInfo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class InProgressListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhoneMemberVo> phoneMemberVos;
    private LayoutInflater inflater;

    /**
     * When true (the default), getCount may add an add-people cell after the members; setAddPsn
     * turns it off.
     */
    private boolean isAddPsn = true;

    private String founder_member;

    /**
     * Holds the phone numbers whose rows should animate their state change; getView tests each
     * row's phone with String.contains, so a substring match counts.
     */
    private String changedStr = "";

    public InProgressListViewAdapter(Context context, ArrayList<PhoneMemberVo> phoneMemberVos) {
        this.phoneMemberVos = phoneMemberVos;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setInfos(ArrayList<PhoneMemberVo> phoneMemberVos) {
        if (phoneMemberVos != null) {
            // Keeps the given list itself rather than a copy, so later addInfos calls and status
            // updates also change the caller's list; a null argument is ignored and the old list
            // stays.
            this.phoneMemberVos = phoneMemberVos;
            notifyDataSetChanged();
        }
    }

    public void updateMemberStatus(ArrayList<MemberStatusInfo> memberStastus) {
        // With no statuses at all, every member is marked state 1, which getView shows as call
        // over.
        if (memberStastus == null || memberStastus.size()==0) {
            for(int j = 0; j < phoneMemberVos.size(); j++) {
                phoneMemberVos.get(j).setState(1);
            }
            return;
        }
        // Each member takes its state, forbidden flag and role from the first status whose mobile
        // equals its phone; members with no match keep their old values. Neither path calls
        // notifyDataSetChanged, so rows change only on the next refresh.
        for(int j = 0; j < phoneMemberVos.size(); j++) {
            for(int i = 0; i < memberStastus.size(); i++) {
                if(phoneMemberVos.get(j).getPhone().equals(memberStastus.get(i).getMobile())) {
                    phoneMemberVos.get(j).setState(memberStastus.get(i).getConnectStatus());
                    phoneMemberVos.get(j).setisForbidden(memberStastus.get(i).isForbidden());
                    phoneMemberVos.get(j).setRole(memberStastus.get(i).getRole());
                    break;
                }
            }
        }

    }
    /**
     * Updates only the first member with that phone, then redraws the list; an unknown phone
     * changes nothing but still triggers a redraw.
     */
    public void updateMemberStatusByPhone(String phone, int status) {
        for(int j = 0; j < phoneMemberVos.size(); j++) {
            if(phoneMemberVos.get(j).getPhone().equals(phone)) {
                phoneMemberVos.get(j).setState(status);
                break;
            }

        }

        notifyDataSetChanged();
    }

    public void setAddPsn(boolean isAddPsn) {
        this.isAddPsn = isAddPsn;
    }

    public void addInfos(ArrayList<PhoneMemberVo> phoneMemberVos) {
        this.phoneMemberVos.addAll(phoneMemberVos);
        notifyDataSetChanged();
    }

    public ArrayList<PhoneMemberVo> getInfos() {
        return phoneMemberVos;
    }

    public void setChangedphoneNum(String s) {
        changedStr = s;
    }

    /**
     * Returns the index where the next member would go, which is also the add cell's position: 5
     * members give 5. At 16 or more it returns -1, since no add cell is shown.
     */
    public int getLastPosition(){
        if(phoneMemberVos.size() >= 16){
            return -1;
        }else{
            return phoneMemberVos.size();
        }
    }

    public int getCount() {
        if (phoneMemberVos != null) {
            // For accounts that are not XiaoWo: 15 members give 16 rows, the last being the add
            // cell; 16 members give 16 rows with no add cell; 20 still give 16, so members past
            // index 15 are not shown. For XiaoWo accounts no add cell is counted.
            if (isAddPsn) {
                if (AccountManager.getInstance().isXiaoWo()) {
                    return phoneMemberVos.size();
                }
                if (phoneMemberVos.size() >= 16) {
                    return 16;
                } else {
                    return phoneMemberVos.size() + 1;
                }
            } else {
                return phoneMemberVos.size();
            }
        }
        return 0;
    }

    public boolean isAddPsn(){
        return isAddPsn;
    }

    public Object getItem(int position) {
        // Out-of-range positions, such as the add cell's, print a stack trace and return null
        // instead of throwing.
        try {
            return phoneMemberVos.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows keep their ViewHolder in the tag, so child views are looked up only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.umeet_inprogress_list_view, null);
            holder.imv = (AvatarImageView) convertView.findViewById(R.id.umeet_inprogrss_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.umeet_inprogrss_name);
            holder.tv_call_state = (TextView) convertView.findViewById(R.id.call_state);
            holder.show_state_rela = (RelativeLayout) convertView.findViewById(R.id.rela_for_connecting);
            holder.psn_mute = (LinearLayout) convertView.findViewById(R.id.psn_mute);
            holder.imv_txl_delete = (ImageView) convertView.findViewById(R.id.imv_txl_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first, because a recycled row may still show a previous member's badge layout.
        holder.psn_mute.setVisibility(View.GONE);
        // Positions at or past the member count can only be the add cell that getCount appends.
        if (position >= phoneMemberVos.size()) {
            //show add icon
            holder.tvName.setTextColor(Color.parseColor("#ffffff"));
            holder.tvName.setText(R.string.add_people);
            holder.tv_call_state.setText("");
            holder.show_state_rela.setBackgroundResource(R.drawable.uadd_people_btn);
            holder.imv.setImageResource(R.drawable.dfth_thmb_add);
        } else {
            holder.show_state_rela.setBackgroundResource(R.drawable.my_greey_circle);
            PhoneMemberVo contactInfo = phoneMemberVos.get(position);
            holder.tvName.setText(contactInfo.getDisplayName());

            if (AccountManager.getInstance().isXiaoWo()) {

                holder.show_state_rela.setVisibility(View.GONE);
                holder.imv.setVisibility(View.VISIBLE);
            }
            // fromType 2 draws the avatar from the business card image; any other type draws it
            // from the user id.
            if(contactInfo.getFromType() == 2){
                holder.imv.setBusinessCardAvatar(contactInfo.getDisplayName(),contactInfo.getBussinessCardIV());
            }else {
                holder.imv.setUserAvatar(contactInfo.getDisplayName(),contactInfo.getUserId());
            }
            holder.imv.setRadius(0);
            //show the real situation by the members status
            if (!AccountManager.getInstance().isXiaoWo()) {
                int state = phoneMemberVos.get(position).getState();
                // Rows not listed in changedStr drop any running flip and switch views at once.
                // State 2 shows the avatar; states 3, 1 and 0 show the status circle with the
                // matching text. Other values leave the recycled views as they were.
                if (!changedStr.contains(contactInfo.getPhone())) {
                    holder.imv.clearAnimation();
                    holder.show_state_rela.clearAnimation();
                    if (state == 2) {
                        holder.tv_call_state.setText(R.string.talking);
                        holder.tvName.setTextColor(Color.parseColor("#ffffff"));
                        cutHeadView(holder.imv, holder.show_state_rela, true);
                    } else if (state == 3) {
                        holder.tv_call_state.setText(R.string.ringing);
                        holder.tvName.setTextColor(Color.parseColor("#a9b0b7"));
                        cutHeadView(holder.imv, holder.show_state_rela, false);
                    } else if (state == 1 || state == 0) {

                        holder.tv_call_state.setText(R.string.call_over);
                        holder.tvName.setTextColor(Color.parseColor("#a9b0b7"));
                        cutHeadView(holder.imv, holder.show_state_rela, false);
                    }
                } else {
                    // This branch flips a changed row. State 2 turns the status circle 90 degrees
                    // and then shows the avatar. The avatar's own flip ends by hiding and
                    // reshowing itself, so the avatar stays visible.
                    if (state == 2) {
                        holder.tvName.setTextColor(Color.parseColor("#ffffff"));
                        applyRotation(0, 90, holder.show_state_rela, holder.imv, true);
                        applyRotation(0, 90, holder.imv, holder.imv, false);
                    } else if (state == 1) {
                        // State 1 hides the avatar and shows the circle first; both flips end with
                        // the circle visible again.
                        holder.tv_call_state.setVisibility(View.VISIBLE);
                        holder.tv_call_state.setText(R.string.call_over);
                        holder.tvName.setTextColor(Color.parseColor("#a9b0b7"));
                        holder.imv.setVisibility(View.GONE);
                        holder.show_state_rela.setVisibility(View.VISIBLE);

                        applyRotation(0, -90, holder.imv, holder.show_state_rela, true);
                        applyRotation(0, -90, holder.show_state_rela, holder.show_state_rela, false);

                    } else if (state == 3) {
                        holder.tvName.setTextColor(Color.parseColor("#a9b0b7"));
                        holder.tv_call_state.setText(R.string.ringing);
                        cutHeadView(holder.imv, holder.show_state_rela, false);
                    }
                }
                // Role 2 gets its own badge and always shows the badge layout; other members show
                // it only while isForbidden is true.
                if (contactInfo.getRole() == 2) {
                    holder.imv_txl_delete.setImageResource(R.drawable.dfth_thmb_zcr);
                    holder.psn_mute.setVisibility(View.VISIBLE);
                } else {
                    holder.imv_txl_delete.setImageResource(R.drawable.dfth_thmb_yjy);
                    if (contactInfo.isForbidden()) {
                        holder.psn_mute.setVisibility(View.VISIBLE);
                    } else {
                        holder.psn_mute.setVisibility(View.GONE);
                    }
                }
                // For accounts that are not XiaoWo, the first row shows the originator label
                // instead of the member's name.
                if (position == 0) {
                    holder.tvName.setText(context.getString(R.string.umeeting_originator));
                }
            }
        }

        return convertView;
    }

    /**
     * Flips turnUpView about its centre from start to end degrees over 200 ms, speeding up as it
     * goes. When the flip ends, turnUpView is set GONE and needVisible is shown, so passing the
     * same view for both leaves it visible. fillAfter keeps the end angle applied after the
     * animation.
     */
    private void applyRotation(float start, float end, final View turnUpView, final View needVisible, final boolean fillAfter) {
        // 计算中心点
        final float centerX = turnUpView.getWidth() / 2.0f;
        final float centerY = turnUpView.getHeight() / 2.0f;
        // 构建启动动画对象
        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(200);
        rotation.setFillAfter(fillAfter);
        rotation.setInterpolator(new AccelerateInterpolator());
        turnUpView.startAnimation(rotation);

        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                turnUpView.setVisibility(View.GONE);
                needVisible.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Caches a row's child views; getView stores it in the row's tag.
     */
    class ViewHolder {
        AvatarImageView imv;
        TextView tvName;
        TextView tv_call_state;
        RelativeLayout show_state_rela;
        LinearLayout psn_mute;
        ImageView imv_txl_delete;
    }

    /**
     * Shows either the avatar (isHeadView true) or the status circle. INVISIBLE keeps the hidden
     * view's space, so the row does not shift.
     */
    private void cutHeadView(ImageView imv, RelativeLayout show_state_rela, boolean isHeadView) {
        if (isHeadView) {
            imv.setVisibility(View.VISIBLE);
            show_state_rela.setVisibility(View.INVISIBLE);
        } else {
            imv.setVisibility(View.INVISIBLE);
            show_state_rela.setVisibility(View.VISIBLE);
        }
    }
}
