/*
 * Dialog shown after a share that offers two choices: staying, with text built from the app name,
 * and going back, with text built from shareText. Either button dismisses the dialog and then
 * calls the matching listener method when a listener is set. The views are created in onCreate, so
 * they exist only once the dialog has been created.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.uban.R;

public class ShareSuccessDialog extends Dialog implements View.OnClickListener{
    private TextView stayText;
    private TextView backText;
    private String shareText;

    private ShareSuccessListener listener;

    public ShareSuccessDialog(Context context, ShareSuccessListener listener, String shareText) {
        super(context, R.style.share_dialog);
        this.listener = listener;
        this.shareText = shareText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window resize for the soft keyboard and keeps the keyboard hidden when the
        // dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setupViews();
        // The back key and outside touches do not close the dialog, which leaves the two buttons
        // as the only way out.
        setCancelable(false);
    }

    protected void setupViews() {
        setContentView(R.layout.dialog_share_success);
        stayText = (TextView)findViewById(R.id.dialog_stay);
        stayText.setOnClickListener(this);
        stayText.setText(getContext().getString(R.string.share_stay,getContext().getString(R.string.app_name)));
        backText = (TextView) findViewById(R.id.dialog_back);
        backText.setOnClickListener(this);
        backText.setText(getContext().getString(R.string.share_back,shareText));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_back:
                // The dialog is dismissed before the callback runs, in both branches.
                dismiss();
                if(listener!=null) {
                   listener.onBack();
                }
                break;
            case R.id.dialog_stay:
                dismiss();
                if(listener!=null){
                    listener.onStay();
                }
                break;
            default:
                break;
        }
    }


    public interface ShareSuccessListener{
        void onStay();
        void onBack();
    }
}
