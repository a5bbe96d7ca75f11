/*
 * Row holder that inflates a layout containing one time TextView and, on bind, shows the item's
 * gmtCreate string as it is.
 */
package com.belrebex.qoffice.biz.approve.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.vo.youban.AnnouncementVo;
import com.belrebex.uban.R;

public class TimeHolder<T> extends ItemHolder<T> {

    private TextView timeView;

    public TimeHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_announcement_time, null, false);
        timeView = (TextView) view.findViewById(R.id.time);

        return view;
    }

    @Override
    public void bind(T t, int position) {
        // Every item is cast to AnnouncementVo, so this holder accepts only announcement items,
        // and timeView is set only after createView has run.
        timeView.setText(((AnnouncementVo) t).gmtCreate);
    }

}
