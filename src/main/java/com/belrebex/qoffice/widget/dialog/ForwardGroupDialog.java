/*
 * Shows a preview of a message being forwarded inside a CommonDialog, with a text field for an
 * extra note. The constructor fills the title, summary, sender line and optional image from the
 * message and its assistant part, and registers the dialog as its own confirm callback. On confirm
 * the trimmed note goes to the OnForwardListener.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.uban.R;

public class ForwardGroupDialog extends CommonDialog implements
        CommonDialog.CommonConfirmCallback {
    private TextView titleView;
    private TextView contentView;
    private TextView fromView;
    private SimpleDraweeView imageView;
    private EditText inputView;
    private OnForwardListener listener;
    private ForwardMessageVo forwardMessage;
    private String groupId;
    private String groupName;

    public ForwardGroupDialog(Context context, OnForwardListener listener,
                              ForwardMessageVo message) {
        // message and message.getAssistant() must be non-null, since every view below reads them
        // without checks.
        super(context);
        this.listener = listener;
        // The dialog handles its own confirmation through onConfirm below.
        setConfirmCallback(this);
        forwardMessage = message;
        View contentView = View.inflate(context, R.layout.dialog_share_outside, null);
        inputView = (EditText) contentView.findViewById(R.id.text);
        titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText(forwardMessage.getContent());
        // The inflated root is a local that shadows the field of the same name, so the field is
        // reached through this.
        this.contentView = (TextView) contentView.findViewById(R.id.content);
        this.contentView.setText(forwardMessage.getAssistant().getContent());
        imageView = (SimpleDraweeView) contentView.findViewById(R.id.image);
        String head = forwardMessage.getAssistant().getImage();
        // With an empty or null image string no request is made and no placeholder is set.
        if (!TextUtils.isEmpty(head)) {
            Uri uri = Uri.parse(head);
            imageView.getHierarchy().setPlaceholderImage(
                    R.drawable.chat_picture_holder);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .build();
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build());
        }
        fromView = (TextView) contentView.findViewById(R.id.from);
        fromView.setText(forwardMessage.getAssistant().getFrom());
        setContent(contentView);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onConfirm() {
        // Whitespace is trimmed, so a note of only spaces reaches the listener as an empty string.
        String note = inputView.getText().toString().trim();
        // Without a listener the note is dropped.
        if (listener != null) {
            listener.onForward(note);
        }
    }

    public interface OnForwardListener {


        void onForward(String note);
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
