/*
 * Popup window for contacts that stores the activity it is created for.
 */
package com.belrebex.mail.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class ContactDropdown extends PopupWindow {

    private Activity activity;

    private LayoutInflater inflater;

    private View contentView;

    public ContactDropdown(Activity activity) {
        this.activity = activity;


    }
}
