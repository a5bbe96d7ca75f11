/*
 * Shows the user's saved business cards as a list sorted either by date or by a pinyin letter
 * index, and offers ways to add cards by importing photos, scanning with the camera or typing them
 * in. Card data comes from both the remote rolodex service and the local database, through
 * callback objects that are given this activity. The chosen sort is kept in preferences under
 * LIST_TYPE_KEY. Card status events from EventBus, registered in onCreate and removed in
 * onDestroy, reload the card list, the pending-upload count, or both. Picked or scanned images are
 * handed to the upload list screen.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.CardStatusEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.database.manager.DbRolodexManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.rolodex.IRolodexManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.camera.CameraNewActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.rolodex.adapter.IndexedRolodexAdapter;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexAdapter;
import com.belrebex.qoffice.biz.rolodex.widget.BladeView;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RolodexMainActivity extends BaseActivity {

    PinnedHeaderListView listView;
    RolodexAdapter cardAdapter;
    IndexedRolodexAdapter pinyinAdapter;
    TextView sortTextView;
    RelativeLayout listLayout;
    ImageView dotImageView;
    private BladeView bladeView;

    /**
     * Shared backing list handed to whichever adapter is active. switchListType gives the same
     * list to both adapters.
     */
    List<RolodexInfo> cardList;

    private IRolodexManager rolodexManager;
    DbRolodexManager dbRolodexManager;
    /**
     * Preference key for the chosen sort. Its stored value, 0 or 1, also indexes sortNames in
     * showSortDialog.
     */
    public final String LIST_TYPE_KEY = "Rolodex_list_type";
    public final int LIST_TYPE_DATE = 0;
    public final int LIST_TYPE_PINYIN = 1;
    /**
     * Request code given to the camera scan screen. Its result arrives in onActivityResult under
     * the same value.
     */
    private final int REQUEST_PICTURE_SELECT = 91;
    Dialog sortDialog = null;
    private List<String> sortNames = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, RolodexMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_rolodex_main);

        initBack();
        // initViews must run first, because it assigns rolodexManager, which loadCards uses.
        initViews();
        loadCards();
    }

    public void loadCards() {
        // Two full-card requests with different string arguments. Only the first registers a
        // callback, so only its result is delivered back to this activity.
        rolodexManager.asyncGetAllCard("1", new GetAllCardCallback(this, this));
        ServiceManager.getInstance().getRolodexManager().asyncGetAllCard("2", null);
    }

    public void initViews() {
        cardList = new ArrayList<>();
        // Order matters here: index 0 must be the date label and index 1 the pinyin label, to
        // match LIST_TYPE_DATE and LIST_TYPE_PINYIN.
        sortNames.add(getString(R.string.card_list_sort_date));
        sortNames.add(getString(R.string.card_list_sort_pinyin));

        rolodexManager = ServiceManager.getInstance().getRolodexManager();
        dbRolodexManager = DatabaseManager.getInstance().getDbRolodexManager();

        // Starts the local card query. The result goes to RolodexListCallback, which holds this
        // activity.
        dbRolodexManager.queryRolodexList(new RolodexListCallback(this));

        listLayout = (RelativeLayout) findViewById(R.id.list_layout);
        listLayout.setOnClickListener(this);
        sortTextView = (TextView) findViewById(R.id.tv_list);
        dotImageView = (ImageView) findViewById(R.id.rolodex_dot);
        listView = (PinnedHeaderListView) findViewById(R.id.card_list);
        View emptyView = findViewById(R.id.no_record_emptyview);
        listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.card_list_group_item, listView, false));

        bladeView = (BladeView) findViewById(R.id.citys_bladeview);
        // Long-pressing a row opens the delete menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        listView.setEmptyView(emptyView);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.changeListSort).setOnClickListener(this);

        RelativeLayout rolodexPic = (RelativeLayout) findViewById(R.id.rela_rolodex_import_photos);
        rolodexPic.setOnClickListener(this);
        RelativeLayout rolodexScanning = (RelativeLayout) findViewById(R.id.rela_rolodex_camera_scanning);
        rolodexScanning.setOnClickListener(this);
        RelativeLayout manualInput = (RelativeLayout) findViewById(R.id.rela_rolodex_manual_input);
        manualInput.setOnClickListener(this);
        listView.setOnItemClickListener(new RolodexListItemClickListener(this));

        loadUploadList();
    }

    /**
     * Re-queries the local cards with a refresh callback. Any exception from the query is
     * swallowed, so a failed reload leaves the current list as it is.
     */
    final void reloadCards() {
        try {
            dbRolodexManager.queryRolodexList(new RolodexListRefreshCallback(this));
        } catch (Exception e) {
        }
    }

    final void refreshList() {
        // Posts the redraw to the UI thread, so callers on worker threads can use it.
        runOnUiThread(new RolodexRefreshTask(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v,
                menuInfo);

        getMenuInflater().inflate(R.menu.delete_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete: {
                com.umeng.analytics.MobclickAgent.onEvent(this, "namecard_list_carddelete");
                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                RolodexInfo rolodexInfo = null;
                // The menu position only matches the adapter that is showing, so the stored sort
                // type picks which adapter to read. Any other stored value leaves rolodexInfo
                // null, and nothing is removed.
                int currentType = PreferenceStore.getInstance().getInt(LIST_TYPE_KEY);
                switch (currentType) {
                    case LIST_TYPE_DATE:
                        rolodexInfo = (RolodexInfo) cardAdapter.getItem(menuInfo.position);
                        break;
                    case LIST_TYPE_PINYIN:
                        rolodexInfo = (RolodexInfo) pinyinAdapter.getItem(menuInfo.position);
                        break;
                }
                if (rolodexInfo != null) {
                    com.lidroid.xutils.util.LogUtils.i("name:" + rolodexInfo.getName() + ",org:" + rolodexInfo.getOrg() + ",postion:" + menuInfo.position);
                    // Removal goes through the remote service. RolodexDeleteCallback receives the
                    // record so it can act on it when the reply arrives.
                    rolodexManager.removeCard(rolodexInfo.getCardId(), new RolodexDeleteCallback(this, this, rolodexInfo));
                }
            }

            break;
        }
        // This is returned for every item, including menu_delete, so the base class still sees the
        // selection.
        return super.onContextItemSelected(item);
    }

    /**
     * EventBus calls this on the main thread for each posted CardStatusEvent. Type 0 refreshes
     * both the cards and the upload count, type 1 only the cards, and type 2 only the upload
     * count. Other types are ignored.
     */
    public void onEventMainThread(CardStatusEvent event) {
        com.lidroid.xutils.util.LogUtils.i("RolodexConstant.ROLODEX_EVENT:" + event.getType());
        switch (event.getType()) {
            case 0:
                reloadCards();
                loadUploadList();
                break;
            case 1:
                reloadCards();
                break;
            case 2:
                loadUploadList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void switchListType(int type) {
        switch (type) {
            case LIST_TYPE_DATE:
                // Each adapter is created once and after that is only given the current cardList,
                // so switching back and forth reuses the same instances.
                if (cardAdapter == null) {
                    cardAdapter = new RolodexAdapter(this, cardList);
                } else {
                    cardAdapter.setData(cardList);
                }
                listView.setAdapter(cardAdapter);
                listView.setOnScrollListener(cardAdapter);
                // The letter index only applies to the pinyin list, so it is hidden here.
                bladeView.setVisibility(View.GONE);
                break;
            case LIST_TYPE_PINYIN:
                if (pinyinAdapter == null) {
                    pinyinAdapter = new IndexedRolodexAdapter(this, cardList);
                } else {
                    pinyinAdapter.setData(cardList);
                }
                bladeView.setVisibility(View.VISIBLE);
                listView.setAdapter(pinyinAdapter);
                listView.setOnScrollListener(pinyinAdapter);
                // The index letters come from the adapter's section titles. For example, cards
                // grouped under A, C and Z give a three-entry index of A, C, Z.
                bladeView.setBList(pinyinAdapter.getSectionTitles()
                        .toArray(new String[pinyinAdapter.getSectionTitles().size()]));
                bladeView.setOnItemClickListener(new BladeLetterListener(this));
                break;
        }

    }


    public void loadUploadList() {
        // Queries the pending uploads in the local store. IdentifiedCountCallback receives the
        // result along with this activity.
        dbRolodexManager.queryUploadList(new IdentifiedCountCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURE_SELECT:
                    // The camera scan returns its image paths as a serializable list under urls.
                    // An empty or absent list opens nothing.
                    List<String> paths = (ArrayList<String>) data.getSerializableExtra("urls");
                    if (paths != null && paths.size() > 0) {
                        openUploadList(paths.toArray(new String[paths.size()]));
                    }
                    break;
                // 10001 is the request code given to the picture selector in onClick. That screen
                // returns a string array under bitmapUrls instead.
                case 10001:
                    com.umeng.analytics.MobclickAgent.onEvent(this, "namecard_pictureupload_upload");
                    String[] urls = data.getStringArrayExtra("bitmapUrls");
                    if (urls != null && urls.length > 0) {
                        openUploadList(urls);
                    }
                    break;
            }
        }
    }

    private void openUploadList(String[] paths) {
        ActUploadList.startWithPaths(this, paths);
    }


    private void showSortDialog() {
        String[] names = sortNames.toArray(new String[sortNames.size()]);
        final int currentType = PreferenceStore.getInstance().getInt(LIST_TYPE_KEY);
        // Opens the chooser with the current sort already selected. The stored type must be 0 or
        // 1, because it indexes the two-entry names array.
        sortDialog = new ListDialog(this, getResources().getString(R.string.card_list_sort),
                names, names[currentType], new SortTypeClickListener(this));
        sortDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                SearchActivity.launch(this, 8, "");
                break;
            case R.id.list_layout:
                ActUploadList.start(this);
                break;
            case R.id.changeListSort:
                showSortDialog();
                break;
            case R.id.rela_rolodex_import_photos:
                DataClick.onEvent(422);
                com.umeng.analytics.MobclickAgent.onEvent(this, "namecard_list_pictureupload");
                // Request code 10001 routes the selected pictures back to onActivityResult.
                MultiPictureSelectorActivity.startForResult(this, 0, 10001, 9, true);
                break;
            case R.id.rela_rolodex_camera_scanning:
                DataClick.onEvent(423);
                com.umeng.analytics.MobclickAgent.onEvent(this, "namecard_list_scan");
                CameraNewActivity.startWithAnimation(this, REQUEST_PICTURE_SELECT);
                break;
            case R.id.rela_rolodex_manual_input:
                DataClick.onEvent(424);
                com.umeng.analytics.MobclickAgent.onEvent(this, "namecard_list_input");
                ActCardEditActivity.startWithAnimation(this);
                break;
        }
        // Runs for every view, so the base class also gets the clicks handled above.
        super.onClick(v);
    }
}
