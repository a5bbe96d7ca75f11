/*
 * Long-press listener that copies the trimmed text of one TextView to the clipboard and shows a
 * copy-success toast in the given activity.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.uban.R;

public class CopyOnLongClickListener implements View.OnLongClickListener{

    private TextView textView;
    private Activity activity;

    public CopyOnLongClickListener(TextView textView, Activity activity){
        this.textView = textView;
        this.activity = activity;
    }

    /**
     * Surrounding whitespace is trimmed, so a view showing "  abc " copies "abc".
     */
    public String getText(){
        return textView.getText().toString().trim();
    }

    @Override
    public boolean onLongClick(View view) {
        SystemUtils.copyToClipboard(getText());
        ToastUtils.showToast(activity,activity.getString(R.string.copy_success));
        // Returning false leaves the long click unconsumed, so the view may still run its own
        // long-click handling, such as a context menu.
        return false;
    }
}
