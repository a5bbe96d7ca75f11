/*
 * Handles a tap on the empty note view's try button: it logs the tap to two analytics services,
 * then opens the screen for adding a new note.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;

class EmptyNoteTryClickListener implements View.OnClickListener {
    final EmptyNoteView view;
    final Context context;

    EmptyNoteTryClickListener(EmptyNoteView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Both events are recorded before AddNewNoteActivity is started; 243 here pairs with 244
        // in the help link listener.
        com.umeng.analytics.MobclickAgent.onEvent(context, "uban_blank_try_click");
        DataClick.onEvent(243);
        AddNewNoteActivity.startActivity(context);
    }
}
