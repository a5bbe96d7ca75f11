/*
 * Lists contacts to invite under letter section headers and opens a share dialog when a row's
 * invite button is tapped. The tap stores that row's mobile number in selectedMobile. The dialog's
 * choice comes back through InviteClickListener into shareToChannel, which reads that number, so a
 * share always uses the row tapped most recently. shareToChannel builds the invite only when
 * setOrgId has set a non-zero id that matches one of the current user's organizations. It then
 * sends the invite by WeChat, QQ or SMS.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.setting.share.QqShareHelper;
import com.belrebex.qoffice.biz.setting.share.WeChatShareHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.dialog.ShareDialog;
import com.belrebex.qoffice.widget.letter.LetterIndex;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;
import com.belnevio.freeza.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends BaseListAdapter<UserVo> implements android.view.View.OnClickListener {

    /**
     * Written by onClick and read later by shareToChannel when the dialog answers.
     */
    private String selectedMobile;
    /**
     * Zero until setOrgId is called, and shareToChannel does nothing while it stays zero.
     */
    private long orgId;
    /**
     * Supplies the section for each position and its title; it must cover the same positions as
     * items.
     */
    private LetterIndex letterIndexer;


    public InviteAdapter(Context context, List<UserVo> list, LetterIndex letterIndexer) {
        super(context, list);
        this.letterIndexer = letterIndexer;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.invite_item, null);
        }
        UserVo entity = items.get(position);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView title = (TextView) ViewHolder.get(convertView, R.id.tv_sub_title);
        AvatarImageView imgAvatar = (AvatarImageView) ViewHolder.get(convertView, R.id.img_avatar);
        View invite = ViewHolder.get(convertView, R.id.invite);

        View layout = ViewHolder.get(convertView, R.id.section_layout);
        TextView sectionTextView = (TextView) ViewHolder.get(convertView, R.id.contacts_list_item_section_tv);
        // a non-negative section means this position starts a new letter section
        int section = letterIndexer.getSectionForPosition(position);
        if (section >= 0) {
            layout.setVisibility(View.VISIBLE);
            sectionTextView.setText(letterIndexer.getSectionTitle(section));
        } else {
            layout.setVisibility(View.GONE);
        }

        name.setText(entity.name);
        if (TextUtils.isEmpty(entity.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(entity.title);
        }
        imgAvatar.setTextSize(10.f);
        imgAvatar.setAvatar(entity.name, String.valueOf(entity.uid));
        // The row position is stored on the button so the single click handler can find the tapped
        // user.
        invite.setTag(position);
        invite.setOnClickListener(this);
        return convertView;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite:
                // The tag was set to an Integer in getView and unboxes here.
                int position = (int) v.getTag();
                selectedMobile = items.get(position).mobile;
                // The listener forwards the chosen item back to this adapter's shareToChannel.
                ShareDialog shareDialog = new ShareDialog(context, new InviteClickListener(this));
                List<ShareDialog.ShareItem> shares = new ArrayList<>();
                shares.add(new ShareDialog.ShareItem(R.drawable.share_ic_wx, R.string.invite_wechat));
                shares.add(new ShareDialog.ShareItem(R.drawable.share_ic_qq, R.string.invite_qq));
                shares.add(new ShareDialog.ShareItem(R.drawable.share_ic_im, R.string.invite_msm));
                shareDialog.setItems(shares);
                shareDialog.setTitle("");
                shareDialog.show();
                break;
        }
    }

    void shareToChannel(ShareDialog.ShareItem shareItem) {
        if (orgId != 0) {
            // Looks up the name of the organization matching orgId among the user's own
            // organizations; if several match, the last one wins, and if none match, orgName stays
            // empty and nothing is shared.
            List<OrgAndBranchVO> orgAndBranchVOs = ServiceManager.getInstance().getContactManager().getMyOrg();
            String orgName = "";
            if (orgAndBranchVOs != null) {
                for (OrgAndBranchVO orgAndBranchVO : orgAndBranchVOs) {
                    if (orgAndBranchVO.organizationVo != null && orgAndBranchVO.organizationVo.id == orgId) {
                        orgName = orgAndBranchVO.organizationVo.name;
                    }
                }
            }
            String name = AccountManager.getInstance().getName();

            if (!TextUtils.isEmpty(orgName)) {
                String shareTitle = context.getString(R.string.invite_share_title, name, orgName);
                String shareText = context.getString(R.string.invite_share_desc, context.getString(R.string.app_name));
                // Stays as this fixed prefix if encoding fails below.
                String shareUrl = UrlConfig.SHARE_URL_PREFIX;
                try {
                    // Organization and user names are URL-encoded as UTF-8, so a space becomes
                    // "+", while the user id goes in unencoded as the third argument.
                    shareUrl = String.format("http://static.invite.example/invite/index.html?corp=%1$s&user=%2$s&uid=%3$s",
                            URLEncoder.encode(orgName, "UTF-8"),
                            URLEncoder.encode(name, "UTF-8"), AccountManager.getInstance().getUserId());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The dialog item's text resource identifies the channel, so it must match the
                // resources used in onClick.
                switch (shareItem.textRes) {
                    case R.string.invite_wechat:
                        WeChatShareHelper.getInstance().shareWebpageWithThumb(context, true, shareTitle, shareText,
                                "", shareUrl);
                        break;
                    case R.string.invite_qq:
                        // This path casts context to Activity, so the adapter must be built with
                        // an Activity for QQ sharing.
                        QqShareHelper.getInstance().shareWebpage((Activity) context, shareTitle, shareText, "",
                                shareUrl);
                        break;
                    case R.string.invite_msm:
                        // SMS needs the number taken from the tapped row; without one a toast is
                        // shown and nothing is sent.
                        if (TextUtils.isEmpty(selectedMobile)) {
                            ToastUtils.showToast(context,
                                    context.getResources().getString(R.string.call_no_phone));
                            return;
                        }
                        // The SMS text uses the fixed share prefix rather than the encoded link
                        // built above.
                        String smsText = context.getString(R.string.invite_share_msm,
                                context.getString(R.string.app_name), name, orgName, UrlConfig.SHARE_URL_PREFIX);
                        SystemUtils.sendSmsWithBody(context, selectedMobile, smsText);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
