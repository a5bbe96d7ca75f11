/*
 * Serves two flows on one screen: creating a cloud-disk folder under a given path and directory
 * id, or renaming an existing item. The static start methods set the type and the data each flow
 * needs, and start the screen for a result with REQUEST_CREATE or REQUEST_RENAME. onCreate reads
 * those extras, initViews prepares the title, text field and listeners, and tapping the right
 * button validates the name and hands it to ICloudDiskManager with a callback object for that
 * flow.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.file.FileIconResolver;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

public class CreateFolderActivity extends MBaseActivity implements View.OnClickListener {
    /**
     * Screen modes; onCreate treats any value other than TYPE_CREATE_FOLDER, including the -1
     * default, as rename and loads the rename extras.
     */
    public static final int TYPE_CREATE_FOLDER = 1;
    public static final int TYPE_RENAME = 2;
    /**
     * Request codes used when starting this screen, so the caller can tell which flow a result
     * belongs to.
     */
    public static final int REQUEST_CREATE = 10;
    public static final int REQUEST_RENAME = 11;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_FILE_PATH = "filePath";
    public static final String EXTRA_DIR_ID = "dirId";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_OLD_NAME = "oldName";


    Button confirmButton;
    EditText nameEditText;
    ImageView clearImageView;


    private ImageView iconView;

    private String filePath = "";
    private int type = -1;
    private String dirId;
    private String oldName = "";
    /**
     * The name shown for editing, taken from getFileNameWithoutExtension; on rename, input equal
     * to it after trimming closes the screen without a server call.
     */
    private String originalName = "";  //原有名称

    /**
     * The item being renamed, sent as a Serializable extra; it is used only in the rename flow.
     */
    UploadInfoVo uploadInfo;


    private ICloudDiskManager cloudDiskManager;

    private FileSizeFormatter diskHelper;

    public static void startCreate(Activity activity, String filePath, String dirId) {
        Intent intent = new Intent(activity, CreateFolderActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CREATE_FOLDER);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_DIR_ID, dirId);
        activity.startActivityForResult(intent, REQUEST_CREATE);
    }

    public static void startCreateFromFragment(Activity activity, Fragment fragment, String filePath, String dirId) {
        Intent intent = new Intent(activity, CreateFolderActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_CREATE_FOLDER);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_DIR_ID, dirId);
        fragment.startActivityForResult(intent, REQUEST_CREATE);
    }

    /**
     * The fragment, not the context, starts the activity, so the result comes back to that
     * fragment.
     */
    public static void startRename(Context context, Fragment fragment, UploadInfoVo data, String oldName) {
        Intent intent = new Intent(context, CreateFolderActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_RENAME);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_OLD_NAME, oldName);
        fragment.startActivityForResult(intent, REQUEST_RENAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_newfolder);
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        if (type == TYPE_CREATE_FOLDER) {
            filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
            dirId = getIntent().getStringExtra(EXTRA_DIR_ID);
        } else {
            oldName = getIntent().getStringExtra(EXTRA_OLD_NAME);
            uploadInfo = (UploadInfoVo) getIntent().getSerializableExtra(EXTRA_DATA);
            // The file-type icon is set only for rename; create mode leaves the layout's default
            // icon.
            iconView = (ImageView) findViewById(R.id.ivIco);
            iconView.setImageResource(FileIconResolver.getPreviewIcon(uploadInfo));
        }
        initViews();
        cloudDiskManager = ServiceManager.getInstance().getCloudDiskManager();
    }

    private void initViews() {
        diskHelper = FileSizeFormatter.getInstance();
        TextView title = (TextView) findViewById(R.id.tvTitle);
        if (type == TYPE_CREATE_FOLDER) {
            title.setText(getString(R.string.operation_create_folder));
        } else {
            title.setText(getString(R.string.operation_rename));
        }
        initBack();
        confirmButton = (Button) findViewById(R.id.btnRight);
        nameEditText = (EditText) findViewById(R.id.etNewDirname);
        clearImageView = (ImageView) findViewById(R.id.ivDeleteText);

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(R.string.finish);

        nameEditText.setFocusable(true);
        nameEditText.setFocusableInTouchMode(true);
        // Prefilling happens only when an old name was passed, so create mode opens with an empty
        // field; the cursor is placed at the end of the text.
        if (!StringUtils.isEmpty(oldName)) {
            originalName = diskHelper.getFileNameWithoutExtension(oldName);
            nameEditText.setText(originalName);
            nameEditText.setSelection(originalName.length());
        }
        showSoftKeyBoard(CreateFolderActivity.this, nameEditText);
        nameEditText.setOnTouchListener(new CreateFolderTouchListener(this));

        nameEditText.addTextChangedListener(textWatcher);
        clearImageView.setOnClickListener(new CreateFolderClearClickListener(this));
        nameEditText.requestFocus();
    }



    /**
     * Created as a field, so it is built before onCreate; initViews then attaches it to the name
     * field.
     */
    TextWatcher textWatcher = new NameTextWatcher(this);

    @Override
    protected void onPause() {
        super.onPause();
        // onPause can run before initViews has found the field, so the keyboard is hidden only
        // once the field exists.
        if (nameEditText != null) {
            hideKeyBoard();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tvTitle:
                hideKeyBoard();
                finish();
                break;
            case R.id.btnRight:
                // The length and emptiness checks run on the raw text, so leading and trailing
                // spaces count toward the 100-character limit; only the name sent to the server is
                // trimmed.
                String name = nameEditText.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    showToast6(getResources().getString(R.string.disk_search_keyword_fail1));
                    return;
                }
                // Names of 100 or more characters are rejected, so at most 99 characters get
                // through.
                if(name.length()>=100){
                    showToast6(getResources().getString(R.string.disk_search_keyword_fail12));
                    return;
                }


                hideKeyBoard();
                showProgressDialog();
                if (type == TYPE_CREATE_FOLDER) {
                    confirmButton.setClickable(false);//防止重复点击
                    cloudDiskManager.createDir(filePath, name.trim(), dirId, new CreateFolderDirCallback(this, this));
                } else if (type == TYPE_RENAME) {
                    String newName = name.trim();
                    if (originalName.equals(newName)) {
                        hideProgressDialog();
                        finish();
                        return;
                    }

                    // This local name hides the oldName field; it is the item's current full name
                    // from uploadInfo, which the rename callback receives along with the new name.
                    String oldName = uploadInfo.getFileName();
                    confirmButton.setClickable(false);//防止重复点击
                    cloudDiskManager.renameFile(uploadInfo, newName, new CreateFolderRenameCallback(this, this, oldName, newName));

                }
        }
    }


}
