/*
 * Lists choices for opening a file in one list: the activity's own app options first, then apps
 * resolved by the package manager, each shown with an icon and a label. Positions below the option
 * count map to options and the rest to resolved apps offset by that count.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.uban.R;

import java.util.List;

public class OpenFileAppAdapter extends BaseAdapter {

    private List<ResolveInfo> resolveInfos;
    private List<ChoiceopenFileAppActivity.AppOption> appItems;
    private LayoutInflater inflater;
    private PackageManager packageManager;
    private Context context;

    public OpenFileAppAdapter(Context context, List<ResolveInfo> resolveInfos, List<ChoiceopenFileAppActivity.AppOption> appItems) {
        this.resolveInfos = resolveInfos;
        this.context = context;
        this.appItems = appItems;
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        // For example, 2 options and 3 resolved apps give 5 rows, and position 3 maps to
        // resolveInfos index 1.
        return appItems.size() + resolveInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // position <= size - 1 is the same test as position < size.
        return position <= appItems.size() - 1 ? appItems.get(position) : resolveInfos.get(position - appItems.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_choiceopen_file_app_listitem, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.choicelist_icon);
            holder.label = (TextView) convertView.findViewById(R.id.choicelist_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Option rows take a drawable resource id and label from the option; resolved rows load
        // icon and label through the package manager.
        if (position <= appItems.size() - 1) {
            ChoiceopenFileAppActivity.AppOption option = (ChoiceopenFileAppActivity.AppOption) getItem(position);
            holder.icon.setImageDrawable(context.getResources().getDrawable(option.iconRes));
            holder.label.setText(normalizeLabel(option.label));
        } else {
            holder.icon.setImageDrawable(((ResolveInfo) getItem(position)).loadIcon(packageManager));
            holder.label.setText(normalizeLabel(((ResolveInfo) getItem(position)).loadLabel(packageManager).toString()));
        }

        return convertView;
    }

    /**
     * Null becomes an empty string; a label ending with the fixed browser name is cut down to that
     * name, and the result is trimmed after being logged at verbose level.
     */
    private String normalizeLabel(String label) {
        if (label == null) {
            return "";
        }
        if (label.endsWith("UC浏览器")) {
            label = "UC浏览器";
        }
        Log.v("获取的String", label);
        return label.trim();
    }

    /**
     * Holds the icon and label views found once per inflated row and kept in the view's tag.
     */
    class ViewHolder {
        ImageView icon;
        TextView label;
    }

}
