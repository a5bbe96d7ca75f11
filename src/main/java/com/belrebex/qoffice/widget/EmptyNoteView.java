/*
 * Empty state for notes. It inflates a layout into itself holding a quick-guide entry and a try
 * button, each wired to its own click listener class that gets this view and the context.
 * setContainerVisibility shows or hides the inner container while this view itself stays.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.R;

public class EmptyNoteView extends LinearLayout{

    private View container;

    public EmptyNoteView(Context context) {
        super(context);
        initView(context, null);
    }

    public EmptyNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.empty_view_for_note, this);
        container = view.findViewById(R.id.container_layout);
        View quickGuide = view.findViewById(R.id.quick_guide_ll);
        // XiaoWo accounts get no quick guide; its listener is still attached, but a view set to
        // GONE receives no clicks.
        if(AccountManager.getInstance().isXiaoWo()){
            quickGuide.setVisibility(GONE);
        }
        quickGuide.setOnClickListener(new EmptyNoteHelpClickListener(this, context));
        view.findViewById(R.id.try_tv).setOnClickListener(new EmptyNoteTryClickListener(this, context));
    }

    public void setContainerVisibility(int visibility){
        container.setVisibility(visibility);
    }
}
