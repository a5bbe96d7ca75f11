/*
 * Shows the pictures of one conversation grouped under headings: one for this week and one per
 * calendar month for older pictures. onCreate reads the conversation id and type. loadPictures
 * then queries the group or single-chat message table for type code 2. groupPictures builds the
 * heading groups plus a flat list of PictureVo, and the adapter receives both. The year and month
 * fields carry the month of the last heading from one loop iteration to the next.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.vo.im.ImageMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.adapter.PictureGroupAdapter;
import com.belrebex.qoffice.biz.im.model.ChatMessageHolder;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 聊天的图片列表
 */
public class ChatPictureManagerActivity extends BaseActivity {

    /**
     * Values for the type extra; any value other than TYPE_GROUP reads the single-chat table.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;

    public static void start(Context context, String conversationId, int type) {
        Intent intent = new Intent(context, ChatPictureManagerActivity.class);
        intent.putExtra("cid", conversationId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private ListView listView;

    private List<MessageVo> messages;

    private PictureGroupAdapter adapter;

    private ArrayList<PictureVo> pictures = new ArrayList<PictureVo>();

    private CommonEmptyView emptyView;

    private String conversationId;

    private int type;

    private ArrayList<ChatMessageHolder> groups;

    private Calendar calendar;

    /**
     * Year 0 and month 13 match no Calendar result, since Calendar.MONTH runs 0 to 11, so the
     * first older message always starts a new heading.
     */
    private int year = 0;

    private int month = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);
        conversationId = getIntent().getStringExtra("cid");
        type = getIntent().getIntExtra("type", 1);
        initBack();
        initViews();
        loadPictures();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_pic_manager);
        emptyView = (CommonEmptyView) findViewById(R.id.no_pic_emptyview);
        emptyView.setTipsTitle(R.string.group_pic_empty_tip);
        emptyView.setTipsDesc(R.string.group_pic_empty_sub_tip);
        emptyView.setTipsIcon(R.string.icon_font_tupian);
    }

    private void loadPictures() {
        calendar = Calendar.getInstance();
        if (type == ChatPictureManagerActivity.TYPE_GROUP) {
            messages = DatabaseManager.getInstance().getGroupMessageManager()
                    .queryByCidAndType(conversationId, 2);
        } else {
            messages = DatabaseManager.getInstance().getSingleMessageManager()
                    .queryByCidAndType(conversationId, 2);
        }
        if (messages == null) {
            messages = new ArrayList<>();
        }
        groupPictures();
        adapter = new PictureGroupAdapter(this, groups, pictures);
        listView.setAdapter(adapter);
        // Scrolls to the last group, which is the this-week group whenever it has messages.
        listView.setSelection(groups.size() - 1);
        listView.setEmptyView(emptyView);
    }

    private void groupPictures() {
        groups = new ArrayList<>();
        ChatMessageHolder weekHolder = new ChatMessageHolder();
        weekHolder.setName(getResources().getString(R.string.this_week));
        ChatMessageHolder holder = new ChatMessageHolder();
        Date startOfWeek = DateUtils.startOfWeek(new Date());
        for (MessageVo messageVo : messages) {
            Date sendDate = new Date(messageVo.getSendTime());
            calendar.setTime(sendDate);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Messages sent after the start of the week go into weekHolder; each is inserted at
            // index 0, so the group holds them in reverse of query order.
            if (startOfWeek.before(sendDate)) {
                weekHolder.getMessages().add(0, messageVo);
            } else if (month == this.month && year == this.year) {
                holder.getMessages().add(0, messageVo);
            } else {
                // Otherwise a new heading is created and put at the front of groups, titled with
                // the year and the 1-based month; a month index of 2 passes 3 to the format.
                holder = new ChatMessageHolder();
                holder.setName(String.format(getResources().getString(R.string
                        .picture_title_time), year, month + 1));
                holder.getMessages().add(messageVo);
                groups.add(0, holder);
                this.month = sendDate.getMonth();
                // Date.getYear counts from 1900, so adding 1900 gives the same full year that
                // Calendar.YEAR returned above.
                this.year = sendDate.getYear() + 1900;
            }
        }

        // The this-week group is added after all month groups, and only when it has messages.
        if (weekHolder.getMessages().size() != 0) {
            groups.add(weekHolder);
        }

        // Each message is cast to ImageMessageVo; every non-null picture takes the message content
        // as its url and joins the flat list.
        for (MessageVo messageVo : messages) {
            PictureVo pictureVo = ((ImageMessageVo) messageVo).picture;
            if (pictureVo != null) {
                pictureVo.setUrl(messageVo.content);
                pictures.add(pictureVo);
            }
        }
        // Reversing leaves the pictures in the reverse of query order, matching the index-0
        // inserts above.
        Collections.reverse(pictures);
    }
}
