/*
 * Shows a string list in a popup that closes on any row tap. The main constructor inflates org_pop
 * from the Activity that the context must be, sizes the window to the given width and to wrapped
 * height, and binds the items to an OrgListAdapter that also receives this window. close()
 * dismisses the popup the same way a row tap does. A listener of OrgListAdapter's callback type
 * can be stored and read back through getListener.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belrebex.uban.R;

import java.util.List;

public class OrgPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private List<String> mItems;
    private OrgListAdapter.onItemClickListener mListener;
    private OrgPopupWindow mWindow;
    
    public OrgPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrgPopupWindow(Context context, int width, List<String> items) {

        // The context must really be an Activity, because the inflater is taken from it; any other
        // Context makes this cast throw ClassCastException.
        Activity activity = (Activity) context;
        
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.org_pop, null);
        setContentView(view);

        setWidth(width);
        setHeight(LayoutParams.WRAP_CONTENT);

        // 获取焦点
        setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);

        update();

        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗口的背景
        setBackgroundDrawable(dw);

        mItems = items;

        // 给Poplist添加相应的适配器
        ListView lv = (ListView) view.findViewById(R.id.lv_list);
        mWindow = this;
        
        // The caller's list reference goes to the adapter along with this window, so the rows come
        // from that same list.
        lv.setAdapter(new OrgListAdapter(mWindow, context, mItems));
        // 给Poplist的每一项添加监听器
        lv.setOnItemClickListener(this);
    }

    /**
     * The position and id are ignored: every row tap only dismisses the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 关闭popwindow
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void close() {
        dismiss();
    }

    public int position() {
        return 0;
    }

    public void setOnItemClickListener(OrgListAdapter.onItemClickListener listener) {
        this.mListener = listener;
    }

    public OrgListAdapter.onItemClickListener getListener() {
        return mListener;
    }

}
