/*
 * A focusable, wrap-content menu popup with delete, cancel, save-number, send-card and friend
 * entries plus a cloud-setting row. The listener passed to the constructor is attached to all five
 * text entries, so it has to tell them apart by view. After construction the caller can relabel,
 * recolor or disable the friend entry, and can show or hide that entry and the cloud-setting row
 * independently of each other.
 */
package com.belrebex.qoffice.biz.persondetail.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.uban.R;

public class MoreInfoPopup extends PopupWindow {

    private TextView tvDelete;
    private TextView tvCancle;
    private TextView tvSaveNumber;
    private TextView tvSendCard;
    private TextView tvFriends;
    private LinearLayout cloudSettingLayout;
    private LayoutInflater mInflater;
    private View.OnClickListener mListener;

    public MoreInfoPopup(Context mcontext, View.OnClickListener listener) {
        super(mcontext);
        // Stored before initView runs, because initView attaches it to the entries.
        mListener = listener;

        // 获取LayoutInflate实例
        mInflater = LayoutInflater.from(mcontext);
        LinearLayout mpopView = (LinearLayout) mInflater.inflate(R.layout.more_info_pop, null);

        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow的View
        setFocusable(true);
        setContentView(mpopView);

        initView(mpopView);
    }

    private void initView(View view) {
        // The cloud-setting row gets no click listener; only its visibility is controlled here.
        cloudSettingLayout = (LinearLayout) view.findViewById(R.id.cloud_setting);
        tvFriends = (TextView) view.findViewById(R.id.tv_friend);
        tvSendCard = (TextView) view.findViewById(R.id.tv_send_card);
        tvSaveNumber = (TextView) view.findViewById(R.id.tv_save_number);
        tvDelete = (TextView) view.findViewById(R.id.delete);
        tvCancle = (TextView) view.findViewById(R.id.cancel);

        tvDelete.setOnClickListener(mListener);
        tvFriends.setOnClickListener(mListener);
        tvSendCard.setOnClickListener(mListener);
        tvSaveNumber.setOnClickListener(mListener);
        tvCancle.setOnClickListener(mListener);
    }

    /**
     * Returns the friend entry's current label, as last set by setFriendText or by the layout.
     */
    public String getFriendText() {
        return tvFriends.getText().toString();
    }

    /**
     * Passing enable as false stops the entry from responding to clicks while it stays visible.
     */
    public void setFriendText(String txt, int color, boolean enable) {
        tvFriends.setEnabled(enable);
        tvFriends.setTextColor(color);
        tvFriends.setText(txt);
    }

    /**
     * Each flag switches its view between VISIBLE and GONE, so hidden rows take no space in the
     * menu.
     */
    public void setFriendVisibility(boolean isFriendVisible, boolean isCloudSettingVisible) {
        if (isFriendVisible) {
            tvFriends.setVisibility(View.VISIBLE);
        } else {
            tvFriends.setVisibility(View.GONE);
        }

        if (isCloudSettingVisible) {
            cloudSettingLayout.setVisibility(View.VISIBLE);
        } else {
            cloudSettingLayout.setVisibility(View.GONE);
        }
    }
}
