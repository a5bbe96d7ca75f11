/*
 * Searches the cloud disk by keyword across two local database queries, the user's own files and
 * files shared with them, and shows the merged hits in a list. Text edits reach search through the
 * text watcher object, and the adapter is filled or cleared there. The keyboard is raised on the
 * search field as soon as the screen is built.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.adapter.SearchResultAdapter;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class DiskSearchActivity extends MBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static int pageSize = 20;

    private ListView resultList;
    private View  backView;
    private View  clearView;
    private EditText searchInput;

    /**
     * The same list instance is handed to the adapter when the adapter is created.
     */
    private List<UploadInfoVo>results = new ArrayList<UploadInfoVo>();
    private SearchResultAdapter resultAdapter;

    private View.OnTouchListener touchListener = new DiskSearchHideKeyboardListener(this);

    private TextWatcher textWatcher = new DiskSearchTextWatcher(this);

    private AdapterView.OnItemClickListener itemClickListener = new DiskSearchItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_search);
        // Pan mode moves the window to keep the field visible instead of resizing the layout when
        // the keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }

    private void initViews(){
        backView = findViewById(R.id.back);
        clearView  = findViewById(R.id.img_delete);
        searchInput = (EditText) findViewById(R.id.et_search);
        backView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.file_path_list);
        // Focus is requested before the keyboard is shown so that typing goes straight into the
        // field.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        showSoftKeyBoard(this, searchInput);
        searchInput.setOnTouchListener(new DiskSearchTouchListener(this));
        searchInput.addTextChangedListener(textWatcher);

        resultAdapter = new SearchResultAdapter(this,results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(itemClickListener);
        resultList.setDividerHeight(2);
        resultList.setOnTouchListener(touchListener);
        resultAdapter.notifyDataSetChanged();
    }

    private boolean hasInput(){
        return !StringUtils.isEmpty(searchInput.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.back:
                hideKeyBoard();
                finish();
                break;
            case R.id.img_delete:
                if(searchInput != null){
                    // setText fires the text watcher like any other edit.
                    searchInput.setText("");
                }
                break;
            case R.id.et_search:
                hideKeyBoard();
                finish();
                break;
        }

    }

    final void search(String keyword){
        // Every '%' is removed before querying; for example "%%" becomes empty and clears the
        // list, while "a%b" searches for "ab".
        if(!TextUtils.isEmpty(keyword)){
            keyword = keyword.replace("%","");
            if(TextUtils.isEmpty(keyword)){
                resultAdapter.clearItems();
            }else{
                List<DiskUserShareModel> sharedFiles = DatabaseManager.getInstance().getDiskShareManagerManager().queryByKey(keyword);
                List<UploadInfoVo>uploadInfoVos = DatabaseManager.getInstance().getCloudDiskManagerManager().queryBykey(keyword);
                // Shared hits are converted and appended after the user's own files, and
                // conversions that return null are skipped. The list is created here if the
                // own-file query returned null.
                if(sharedFiles != null){
                    for(int i = 0;i < sharedFiles.size();i++){
                        UploadInfoVo info = DiskFileUtils.toUploadInfoFromUserShare(sharedFiles.get(i));
                        if(info != null){
                            if(uploadInfoVos == null){
                                uploadInfoVos = new ArrayList<UploadInfoVo>();
                            }
                            uploadInfoVos.add(info);
                        }
                    }
                }
                // The keyword is set before the items, so the adapter already has it when the new
                // rows are bound.
                resultAdapter.setKeyword(keyword);
                resultAdapter.setItems(uploadInfoVos);
            }
        }else{
            resultAdapter.clearItems();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
