package com.belrebex.qoffice.biz.im.message;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.AssistantMessageVo;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.BonusMessageVo;
import com.belrebex.framework.vo.im.CardMessageVo;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.framework.vo.im.ImageMessageVo;
import com.belrebex.framework.vo.im.MailMessageVo;
import com.belrebex.framework.vo.im.MailVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.framework.vo.im.ScheduleMessageVo;
import com.belrebex.framework.vo.im.SmileMessageVo;
import com.belrebex.framework.vo.im.SmileVo;
import com.belrebex.framework.vo.im.VoteMessageVo;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.flowenvelope.BonusDetailActivity;
import com.belrebex.qoffice.biz.flowenvelope.FetchDialog;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.schedule.ScheduleSimpleDetailActivity;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.MessageActionListener;
import com.belrebex.redpacket.RedPacket;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One row of the chat list. create picks the row for a view type of ChatMessageAdapter; createView
 * inflates it once, and bind fills it for each message: the shared time and new-messages lines
 * here, the rest in bindMessage.
 */
public abstract class BaseMessageHolder implements View.OnClickListener {

    /**
     * Messages closer than this to the one above them show no time line.
     */
    private static final long TIME_GAP_MS = 5 * 60 * 1000;

    private static final int PICTURE_SIDE_DP = 120;

    protected Context context;
    /**
     * 1 for a single chat, 2 for a group, as ChatMessageAdapter's display mode.
     */
    protected int chatType;
    protected boolean secure;
    /**
     * A secure group's receipts read only "read" or "unread" while it has at most two members
     * (menuPopup), and its unread list shows who has read too.
     */
    protected boolean detailPopup;
    protected int menuPopup;
    protected View.OnLongClickListener longClickListener;
    protected View.OnLongClickListener rightClickListener;
    protected View.OnTouchListener touchListener;
    /**
     * Received messages not yet read are put here once shown; the chat reports them as read.
     */
    protected Set<MessageVo> selectedMessages;
    protected int highlightPosition = -1;

    private TextView timeView;
    private View historyView;

    public BaseMessageHolder(Context context) {
        this.context = context;
    }

    public static BaseMessageHolder create(Context context, int viewType) {
        switch (viewType) {
            case ChatMessageAdapter.VIEW_TYPE_0:
                return new SendTextHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_1:
                return new ReceiveTextHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_2:
                return new SendPictureHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_3:
                return new ReceivePictureHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_4:
                return new SendVoiceView(context);
            case ChatMessageAdapter.VIEW_TYPE_5:
                return new ReceivedVoiceView(context);
            case ChatMessageAdapter.VIEW_TYPE_6:
                return new SendDiskHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_7:
                return new ReceiveDiskHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_8:
            case ChatMessageAdapter.VIEW_TYPE_18:
                return new SendSmileView(context);
            case ChatMessageAdapter.VIEW_TYPE_9:
            case ChatMessageAdapter.VIEW_TYPE_19:
                return new ReceivedSmileView(context);
            case ChatMessageAdapter.VIEW_TYPE_10:
                return new SendVoteView(context);
            case ChatMessageAdapter.VIEW_TYPE_11:
                return new ReceivedVoteView(context);
            case ChatMessageAdapter.VIEW_TYPE_12:
                return new SendCardHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_13:
                return new ReceiveCardHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_14:
                return new SystemMessageView(context);
            case ChatMessageAdapter.VIEW_TYPE_15:
                return new AssistantView(context);
            case ChatMessageAdapter.VIEW_TYPE_16:
                return new SendLinkHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_17:
                return new ReceiveLinkHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_20:
                return new SendBonusHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_21:
                return new ReceiveBonusHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_SELF_TEXT_FILE_D:
                return new SendMailHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_23:
                return new ReceiveMailHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_SELF_TEXT_FILE_B:
                return new SendScheduleView(context);
            case ChatMessageAdapter.VIEW_TYPE_SELF_TEXT_FILE_C:
                return new ReceiveScheduleHolder(context);
            case ChatMessageAdapter.VIEW_TYPE_SELF_TEXT_FILE_A:
                return new AssistantMagicView(context);
            default:
                return new ReceivedUnknownView(context);
        }
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * The long press on a sender's avatar.
     */
    public void setSecondLongClickListener(View.OnLongClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setActionListener(MessageActionListener actionListener) {
        this.touchListener = actionListener;
    }

    /**
     * The chat hands its secure flag over here: a secure chat opens no profiles, has its own
     * colours and its own receipts.
     */
    public void setEditable(boolean editable) {
        this.secure = editable;
        this.detailPopup = editable;
    }

    public void setMemberCount(int memberCount) {
        this.menuPopup = memberCount;
    }

    public void setSelectedMessages(Set<MessageVo> selectedMessages) {
        this.selectedMessages = selectedMessages;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public abstract View createView();

    /**
     * Looks up the time and new-messages lines of the row; every createView calls it.
     */
    protected void bindBaseViews(View view) {
        timeView = (TextView) view.findViewById(R.id.chat_time);
        historyView = view.findViewById(R.id.chat_history);
    }

    public void bind(int position, List<MessageVo> list, int displayMode) {
        chatType = displayMode;
        MessageVo message = list.get(position);
        if (timeView != null) {
            if (position == 0 || message.sendTime - list.get(position - 1).sendTime > TIME_GAP_MS) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(TimeFormatter.formatChatTime(message.sendTime));
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
        if (historyView != null) {
            historyView.setVisibility(message.isShowHistory ? View.VISIBLE : View.GONE);
        }
        if (selectedMessages != null && !message.isRead && message.sendId != null
                && !message.sendId.equals(AccountManager.getInstance().getUserId())) {
            selectedMessages.add(message);
        }
        bindMessage(position, message);
    }

    protected void bindMessage(int position, MessageVo message) {
    }

    /**
     * A tap on a message opens what it carries; the view's tag holds the message. Rows handle
     * their other views (avatar, resend, receipts) before calling this.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ImageMessageVo) {
            ImageMessageVo image = (ImageMessageVo) tag;
            if (image.picture != null) {
                image.picture.setUrl(image.content);
                ArrayList<PictureVo> pictures = new ArrayList<PictureVo>();
                pictures.add(image.picture);
                ShowImageActivity.start(context, pictures, 0, secure, true);
            }
        } else if (tag instanceof DiskMessageVo) {
            DownloadActivity.startWithMessage(context, (DiskMessageVo) tag);
        } else if (tag instanceof VoteMessageVo) {
            ActVoteDetail.start(context, ((VoteMessageVo) tag).voteVo.getVoteId());
        } else if (tag instanceof CardMessageVo) {
            RolodexInfoActivity.launchWithCardId(context, ((CardMessageVo) tag).cardVo.getCardId());
        } else if (tag instanceof ScheduleMessageVo) {
            ScheduleSimpleDetailActivity.start(context, (ScheduleMessageVo) tag);
        } else if (tag instanceof BonusMessageVo) {
            // An envelope this user neither sent nor fetched opens the fetch dialog, whose fetch
            // shows the detail; any other shows the detail at once.
            final long bonusId = ((BonusMessageVo) tag).bonusVo.getBonusId();
            ServiceManager.getInstance().getBonusManager().getBonusInfo(bonusId, true, new ContextApiCallback<RedPacket>(context) {
                @Override
                public void onDataSuccess(RedPacket bonus) {
                    String self = AccountManager.getInstance().getUserId();
                    boolean opened = String.valueOf(bonus.getSenderId()).equals(self);
                    // the client leaves the receivers null when there are none
                    for (int i = 0; bonus.getReceivers() != null && i < bonus.getReceivers().size(); i++) {
                        opened |= String.valueOf(bonus.getReceivers().get(i).getReceiverId()).equals(self);
                    }
                    if (opened) {
                        BonusDetailActivity.start(context, bonusId);
                    } else {
                        new FetchDialog(context, bonus, bonus.getSenderId()).show();
                    }
                }
            });
        } else if (tag instanceof AssistantMessageVo) {
            AssistantVo assistant = ((AssistantMessageVo) tag).assistantVo;
            if (assistant != null && !TextUtils.isEmpty(assistant.getUrl())) {
                CommonWebViewActivity.startAssistant(context, assistant.getUrl(), true, assistant.getIsShare() != 0);
            }
        } else if (tag instanceof MailMessageVo) {
            MailVo mail = ((MailMessageVo) tag).mMailVo;
            if (mail != null && !TextUtils.isEmpty(mail.getUrl())) {
                CommonWebViewActivity.start(context, mail.getUrl());
            }
        }
    }

    /**
     * Style 1 is text on the user's own bubble, style 2 text on a received one; links, numbers and
     * addresses in it become clickable, in a colour that reads on that bubble.
     */
    protected void setTextStyle(TextView textView, Activity activity, int style) {
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
        if (style == 1) {
            textView.setLinkTextColor(activity.getResources().getColor(R.color.s_white_color));
        } else {
            textView.setLinkTextColor(activity.getResources().getColor(R.color.s_text_link_color));
        }
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    protected void bindText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Sizes a picture's view and its bubble mask to the picture's proportions, its longer side
     * PICTURE_SIDE_DP long, and shows the placeholder until the picture loads.
     */
    protected void showPicture(PictureVo picture, SimpleDraweeView imageView, View maskView) {
        int side = (int) (PICTURE_SIDE_DP * context.getResources().getDisplayMetrics().density);
        int width = side;
        int height = side;
        if (picture != null && picture.getWidth() > 0 && picture.getHeight() > 0) {
            if (picture.getWidth() >= picture.getHeight()) {
                height = Math.max(1, side * picture.getHeight() / picture.getWidth());
            } else {
                width = Math.max(1, side * picture.getWidth() / picture.getHeight());
            }
        }
        for (View view : new View[]{imageView, maskView}) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        imageView.getHierarchy().setPlaceholderImage(R.drawable.chat_picture_holder);
    }

    /**
     * A message changed here (an audio played, say) goes to the chat, which has its conversation
     * store it.
     */
    protected void refreshMessage(MessageVo message) {
        EventBus.getDefault().post(message);
    }

    protected void loadImage(String url, SimpleDraweeView imageView) {
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * A sticker of the third or fourth set, found by its key among the keys of those sets.
     */
    protected void showSmile(SmileMessageVo message, SimpleDraweeView imageView) {
        SmileVo smile = message.smileVo;
        if (smile == null || !showSmileByKey(smile.getMd5(), R.array.smile_1_md5, EmojiParser.bigSmile3Ids, imageView)
                && !showSmileByKey(smile.getMd5(), R.array.smile_2_md5, EmojiParser.bigSmile4Ids, imageView)) {
            showSmileContent(message.content, imageView);
        }
    }

    /**
     * A sticker of the first two sets, sent by its name.
     */
    protected void showSmileContent(String content, SimpleDraweeView imageView) {
        if (!showSmileByKey(content, R.array.smile_1_name, EmojiParser.bigSmile1Ids, imageView)
                && !showSmileByKey(content, R.array.smile_2_name, EmojiParser.bigSmile2Ids, imageView)
                && !showSmileByKey(content, R.array.smile_3_name, EmojiParser.bigSmile3Ids, imageView)) {
            showSmileByKey(content, R.array.smile_4_name, EmojiParser.bigSmile4Ids, imageView);
        }
    }

    private boolean showSmileByKey(String key, int keysArray, int[] smileIds, SimpleDraweeView imageView) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String[] keys = context.getResources().getStringArray(keysArray);
        for (int i = 0; i < keys.length && i < smileIds.length; i++) {
            if (key.equals(keys[i])) {
                imageView.setImageURI(Uri.parse("res:///" + smileIds[i]));
                return true;
            }
        }
        return false;
    }

}
