/*
 * Lets the user pick videos from a grid and returns their paths to the caller, optionally with a
 * cloud-disk folder chosen as the upload target. Callers launch it through the static start
 * methods, and onCreate reads their intent extras into limits and flags before the views are
 * built. A VideoLoadTask then runs on a background runner to load the videos. The grid's adapter
 * works over selectedItems and asks this activity, as its SelectionChecker, whether an item is
 * chosen by looking up its name in selectedPaths. The save button's label follows the selection
 * count, and tapping it packs selectedPaths and any folder chosen here into a RESULT_OK intent.
 */
package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.selector.adapter.VideoSelectAdapter;
import com.belrebex.qoffice.biz.selector.support.ImageFolder;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class MultiVideoSelectorActivity extends BaseActivity implements View.OnClickListener, VideoSelectAdapter.SelectionChecker {

    /**
     * Keys of the result intent built in submitResult; the chosen paths travel under
     * VIDEO_URLS_KEY as a String array.
     */
    public static final String SELECT_DIR_MANUAL_KEY = "isSelectDirManual";
    public static final String CHOSEN_DIR_ID_KEY = "chosenDirId";
    public static final String CHOSEN_DIR_PATH_KEY = "chosenDirPath";
    public static final String VIDEO_URLS_KEY = "VideoUrls";

    public static final String DEFAULT_PATH_KEY = "default_path";
    /**
     * Request code that onActivityResult matches to take the folder picker's answer.
     */
    public static final int CHOOSE_DIR_REQUEST = 999;

    /**
     * Used when the launching intent has no max_count extra.
     */
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int MODE_SEND = 1;

    private GridView   albumGrid;
    private TextView   saveButton, selectedFolderView;
    private RelativeLayout folderLayout;
    /**
     * forUpload defaults to true when its extra is absent; together with forMail it decides
     * whether the folder row is shown and which wording the save button uses.
     */
    private boolean forUpload, forMail;
    private String defaultPath; //默认的上传路径
    private String chosenDirId = "";
    private  String chosenDirPath = "";
    /**
     * Becomes true only after a folder result arrives; until then submitResult sends the flag but
     * no folder id or path.
     */
    private boolean selectDirManual = false;
    VideoSelectAdapter adapter;
    /**
     * Read from the mode extra, default 0; any nonzero value gives the adapter a single-select
     * click listener as well.
     */
    int                mode;
    int                maxCount   = DEFAULT_MAX_COUNT;
    /**
     * Count the caller already holds, subtracted from maxCount in the save label so the label
     * shows the room left.
     */
    private int        currentCount= 0;
    /**
     * selectedItems is handed to the adapter; selectedPaths is read by the save label, the result
     * intent and isSelected.
     */
    ArrayList<ImageFolder> selectedItems   = new ArrayList<>();
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Sets for_mail, so initViews keeps the folder row hidden, and leaves for_upLoad at its
     * default of true.
     */
    public static void startForMail(Activity activity, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, MultiVideoSelectorActivity.class);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("for_mail", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts through the fragment so that the fragment receives the result; the path becomes the
     * initial folder label, prefixed by the my_disk string.
     */
    public static void startForFragment(Activity activity, int requestCode, int maxCount, Fragment fragment, String path) {
        Intent intent = new Intent(activity, MultiVideoSelectorActivity.class);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("default_path", path);
        fragment.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_video_selector);
        initBack();
        Intent intent = getIntent();
        // All extras are read before initViews, which depends on defaultPath, forUpload, forMail
        // and mode; initData must run after initViews because updateSaveState writes to
        // saveButton.
        maxCount = intent.getIntExtra("max_count", DEFAULT_MAX_COUNT);
        mode = intent.getIntExtra("mode", 0);
        currentCount = intent.getIntExtra("current_count", 0);

        forUpload = intent.getBooleanExtra("for_upLoad", true);
        forMail = intent.getBooleanExtra("for_mail", false);
        defaultPath = intent.getStringExtra(DEFAULT_PATH_KEY);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader held by AppRuntime, if one exists, when this screen is destroyed.
        if(AppRuntime.getInstance().getLoader() != null){
            AppRuntime.getInstance().getLoader().release();
        }
    }

    private void initData() {
        updateSaveState();
        loadVideos();
    }

    private void loadVideos() {
        BackgroundTaskRunner.execute(new VideoLoadTask(this));
    }

    /**
     * With a selection, the label formats count and maxCount - currentCount; for example, 3
     * selected with maxCount 9 and currentCount 2 gives the arguments 3 and 7. With nothing
     * selected, the label shows (0/maxCount) without subtracting currentCount, and the button is
     * disabled.
     */
    final void updateSaveState() {
        int count = selectedPaths.size();
        if(count > 0) {
            if(forUpload){
                saveButton.setText(getString(R.string.multi_disk_selected_text, count, maxCount - currentCount));
            } else {
                saveButton.setText(getString(R.string.multi_picture_selected_text, count, maxCount - currentCount));
            }
            saveButton.setEnabled(true);
        }else {
            if (forUpload) {
                saveButton.setText(getString(R.string.disk_upload2) + "(0/" + maxCount + ")");
            } else {
                saveButton.setText(getString(R.string.send) + "(0/" + maxCount + ")");
            }
            saveButton.setEnabled(false);
        }
    }

    public void initViews(){
        findViewById(R.id.multi_title_layout).setOnClickListener(this);
        selectedFolderView = (TextView) findViewById(R.id.selected_folder);
        if(!TextUtils.isEmpty(defaultPath)) {
            selectedFolderView.setText(getResources().getString(R.string.my_disk) + defaultPath);
        }
        if (forUpload && !forMail) {
            folderLayout = (RelativeLayout) findViewById(R.id.choose_folder);
            folderLayout.setVisibility(View.VISIBLE);
            folderLayout.setOnClickListener(this);
        }
        saveButton = (TextView) findViewById(R.id.picture_selector_save);
        saveButton.setOnClickListener(this);
        albumGrid = (GridView) findViewById(R.id.multi_picture_select_albums);
        adapter = new VideoSelectAdapter(this, selectedItems, new VideoSelectClickListener(this), mode == 0 ? null : new VideoSingleSelectClickListener(this), mode);
        // Registering this activity as the checker lets the adapter call isSelected for each item
        // it draws.
        adapter.setChecker(this);
        albumGrid.setAdapter(adapter);
    }

    Handler handler = new Handler();

    final void submitResult() {

        // Disabled first so that a second tap arriving before finish takes effect cannot submit
        // again.
        saveButton.setEnabled(false);
        int count = selectedPaths.size();
        Intent intent = new Intent();
        // Both branches store a String array under VIDEO_URLS_KEY; with no selection the extra is
        // left out, so a caller reading it gets null.
        if (count > 1) {
            String[] selectedUrls = new String[count];
            for (int i = 0; i < count; i++) {
                String selectedPath = selectedPaths.get(i);
                if(selectedUrls!=null){
                    selectedUrls[i] = selectedPath;

                }
            }
            intent.putExtra(VIDEO_URLS_KEY, selectedUrls);
        } else if(count == 1){
            String[] selectedUrls = new String[1];
            selectedUrls[0] = selectedPaths.get(0);
            intent.putExtra(VIDEO_URLS_KEY, selectedUrls);
        }
        // The flag is always sent; the folder id and path are sent only once the user has chosen a
        // folder on this screen.
        intent.putExtra(SELECT_DIR_MANUAL_KEY, selectDirManual);
        if(selectDirManual) {
            intent.putExtra(CHOSEN_DIR_ID_KEY, chosenDirId);
            intent.putExtra(CHOSEN_DIR_PATH_KEY, chosenDirPath);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed folder pick keeps the earlier choice and label unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case CHOOSE_DIR_REQUEST:
                Bundle bd = data.getExtras();
                chosenDirId = bd.getString("upload_image_to_udisk_id");
                chosenDirPath = bd.getString("upload_image_to_udisk_path");
                // An empty path shows the bare my_disk label; otherwise the path is appended to
                // it.
                if(TextUtils.isEmpty(chosenDirPath)) {
                    selectedFolderView.setText(getResources().getString(R.string.my_disk));
                } else {
                    selectedFolderView.setText(getResources().getString(R.string.my_disk) + chosenDirPath);
                }
                selectDirManual = true;
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first. Then the title row scrolls the grid back to its
        // first item, the save button submits, and the folder row opens the folder picker.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.multi_title_layout:
                albumGrid.setSelection(0);
                break;
            case R.id.picture_selector_save:
                submitResult();
                break;
            case R.id.choose_folder:
                DiskSelectDirActivity.startFromMultiSelector(this, true);
                break;

        }
    }

    @Override
    public boolean isSelected(ImageFolder item) {
        // Matches by the item's name, so selectedPaths must hold the same strings that getName
        // returns.
        return selectedPaths.contains(item.getName());
    }
}
