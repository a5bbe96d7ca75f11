/*
 * Lists the files of one local directory so the user can pick files to upload. The starting path
 * comes from the fragment arguments, and the adapter is filled once when the view is built.
 * Tapping a directory posts a FragmentEvent carrying this fragment on EventBus; tapping a file
 * toggles its selection in the host DiskUploadSelectActivity. getCurrentPath and getCurrentFile
 * expose the tapped directory to whatever handles the event.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrebex.framework.event.FragmentEvent;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.MBaseFragment;
import com.belrebex.qoffice.biz.clouddisk.adapter.FileSelectAdapter;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传的文件目录而已
 *
 */
public class UploadSelectDirFragment extends MBaseFragment  implements AdapterView.OnItemClickListener{

    private static final String KEY_CURRENT_PATH = "currentPath";
    private static final String KEY_TYPE = "type";

    public static final int TYPE_EXTERNAL  = 1;//外部sd卡
    public static final int TYPE_CUSTOM    = 2;

    private Context activity;
    private ListView listView;

    private FileSelectAdapter adapter;
    private ArrayList<File> files;

    private String currentPath;
    private File currentFile;

    /**
     * The path is stored with putSerializable but read back with getString. This works because the
     * stored value is a String.
     */
    public static UploadSelectDirFragment newInstance(String path,  int type) {
        UploadSelectDirFragment mf = new UploadSelectDirFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CURRENT_PATH, path);
        args.putInt(KEY_TYPE, type);
        mf.setArguments(args);
        return mf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The path is chosen as follows. A non-null path argument wins; otherwise TYPE_EXTERNAL
        // uses the external storage root and any other type uses /system. Without arguments,
        // currentPath stays null and no files are listed.
        if (getArguments() != null) {
            if (getArguments().getString(KEY_CURRENT_PATH) != null) {
                currentPath = getArguments().getString(KEY_CURRENT_PATH);
            } else {
                if (getArguments().getInt(KEY_TYPE) == TYPE_EXTERNAL) {
                    currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    currentPath = "/system";
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disk_select_dir, container, false);
        // With a null or empty path the listing is skipped, so on first creation the adapter is
        // built with files still null.
        if (!TextUtils.isEmpty(currentPath)) {
            files = FileSizeFormatter.listFiles(currentPath);
        }
        adapter = new FileSelectAdapter(activity,files);

        LinearLayout noFile = (LinearLayout) view.findViewById(R.id.no_file);
        listView = (ListView) view.findViewById(R.id.list);

        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(noFile);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item != null) {
            File file = (File) item;
            if(file.isDirectory()){
                FragmentEvent event  = new FragmentEvent();
                event.type = 4;
                event.fragment = this;
                // The path and file are updated before the event is posted, so a subscriber
                // calling getCurrentPath or getCurrentFile sees the tapped directory.
                this.currentPath = file.getAbsolutePath();
                currentFile = file;
                EventBus.getDefault().post(event);
            }else{
                // Files need the host to be DiskUploadSelectActivity; any other host makes this
                // cast throw ClassCastException.
                DiskUploadSelectActivity activity =  (DiskUploadSelectActivity)this.activity;
                activity.toggleSelection(file);
            }
        }
    }

    public void resolveContext() {
        // Redraws only once the view, and with it the adapter, exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public File getCurrentFile() {
        return currentFile;
    }
}
