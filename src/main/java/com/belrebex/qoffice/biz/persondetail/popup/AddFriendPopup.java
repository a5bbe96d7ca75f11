/*
 * A wrap-content popup that reports the result of adding a friend with an icon and a message;
 * touching its content dismisses it through PopupDismissListener.
 */
package com.belrebex.qoffice.biz.persondetail.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.uban.R;

public class AddFriendPopup extends PopupWindow {

    private LayoutInflater inflater;
    private Context context;
    private ImageView icon;
    private TextView label;

    public AddFriendPopup(Context context) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(R.layout.add_friend_dialog, null);
        // Any touch on the content view closes the popup.
        contentView.setOnTouchListener(new PopupDismissListener(this));

        icon = (ImageView) contentView.findViewById(R.id.afd_icon);
        label = (TextView) contentView.findViewById(R.id.afd_text);

        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with setOutsideTouchable(true), because on older
        // Android releases a PopupWindow without a background does not dismiss on outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }

    /**
     * Only changes the icon and the text; the caller still has to show the popup itself.
     */
    public void showResult(boolean isSucess) {
        if (isSucess) {
            icon.setImageResource(R.drawable.toast_success);
            label.setText(context.getResources().getString(R.string.addfriend_succerr));
        } else {
            icon.setImageResource(R.drawable.toast_fail);
            label.setText(context.getResources().getString(R.string.addfriend_failed));
        }
    }

}
