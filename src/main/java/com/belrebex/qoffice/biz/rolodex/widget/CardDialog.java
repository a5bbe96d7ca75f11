/*
 * Builds one of four card dialogs, picking the layout in onCreate from the type string given to
 * the constructor, and routes clicks to a CardDialogListener. onClick sends the confirm, cancel
 * and delete views to the matching callback, and any other clicked view, such as the preview
 * picture, to onCancel. The listener must be set before the user can click. cardName must be set
 * before the picture-delete dialog is shown, and setTipText works only after onCreate has built
 * the card-delete dialog.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.uban.R;

public class CardDialog extends Dialog implements View.OnClickListener {
    /**
     * These values are compared with equals in onCreate; any other value sets no content view.
     */
    public static final String TYPE_DEL_CARD = "DELCARD";
    public static final String TYPE_DEL_CARD_PIC = "DELCARDPIC";
    public static final String TYPE_PREVIEW = "Preview";
    public static final String TYPE_DEL = "del";
    private Context context;
    private String type;
    private CardDialogListener listener;

    /**
     * 名片图片控件
     */
    public SimpleDraweeView cardPicView;

    /**
     * 名片名称
     */
    public String cardName;
    /**
     * 提示文字控件
     */
    private TextView tipText;

    /**
     * tipText is assigned only by showDelCardView, so for other types, or before onCreate, this
     * call throws NullPointerException.
     */
    public void setTipText(String tipText) {
        this.tipText.setText(tipText);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                listener.onConfirm();
                break;
            case R.id.cancel:
                listener.onCancel();
                break;
            case R.id.del_rolodex:
                listener.onDelete();
                break;
            default:
                listener.onCancel();
                break;
        }
    }

    public interface CardDialogListener {
        void onConfirm();

        void onCancel();

        void onDelete();
    }

    /**
     * type must not be null, because onCreate calls equals on it.
     */
    public CardDialog(Context context, String type) {
        super(context, R.style.MyDialog2);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dialog takes 80% of the screen width, for example 864 px on a 1080 px screen; the
        // preview type overrides this to the full width.
        lp.width = (int) (metrics.widthPixels * 0.8);
        if (type.equals(CardDialog.TYPE_DEL)) {
            showDelUploadView();
        } else if (type.equals(CardDialog.TYPE_PREVIEW)) {
            lp.width = metrics.widthPixels;
            showPreviewView();
        } else if (type.equals(CardDialog.TYPE_DEL_CARD_PIC)) {
            showDelCardPicView();
        } else if (type.equals(CardDialog.TYPE_DEL_CARD)) {
            showDelCardView();
        }
        window.setAttributes(lp);

        // A tap outside cancels the dialog without calling any CardDialogListener method.
        setCanceledOnTouchOutside(true);
    }


    /**
     * 展示删除名片的对话框
     */
    private void showDelUploadView() {
        // This layout wires only the delete view, which leads to onDelete.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.del_upload_card_dialog, null);
        TextView delCard = (TextView) dialogView.findViewById(R.id.del_rolodex);
        delCard.setOnClickListener(this);
        setContentView(dialogView);
    }

    private void showDelCardPicView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.del_card_pic_dialog, null);
        ((TextView) dialogView.findViewById(R.id.tv_tip)).setText(context.getString(R.string.del_card_pic_dialog, cardName));
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        setContentView(dialogView);
    }


    private void showPreviewView(){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.activity_act_card_preview, null);
        // The field is null until this runs; tapping the picture reaches onCancel through the
        // default branch.
        cardPicView = (SimpleDraweeView) dialogView.findViewById(R.id.card_pic);
        cardPicView.setOnClickListener(this);
        setContentView(dialogView);
    }


    private void showDelCardView() {
        // Uses the same layout as the picture-delete dialog, but the tip is left for setTipText to
        // fill.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.del_card_pic_dialog, null);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        tipText = (TextView) dialogView.findViewById(R.id.tv_tip);
        setContentView(dialogView);
    }

    public void setListener(CardDialogListener listener) {
        this.listener = listener;
    }
}
