/*
 * Lists cards that are being uploaded or have been uploaded, starts uploads for new pictures, and
 * keeps the list and the unread dot up to date. An Intent may carry "paths" to upload, and a
 * "REUPLOAD" card id whose local record is deleted first. Pictures are loaded in background tasks
 * that share a latch, as in ActCardShow. saveAndUpload writes one local record per path before
 * starting its upload. Status changes post a type-2 CardStatusEvent. This activity receives it on
 * the main thread and re-queries the local list, keeping the scroll position once an adapter
 * exists.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.database.manager.DbRolodexManager;
import com.belrebex.framework.event.CardStatusEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.rolodex.IRolodexManager;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.rolodex.adapter.CardAdapter;
import com.belrebex.qoffice.biz.rolodex.model.CardStatus;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class ActUploadList extends BaseActivity {

    /**
     * Same key that ActCardShow reads its card from.
     */
    public static final String EXTRA_CARD_INFO = "BCradInfo";
    CardAdapter adapter;
    private IRolodexManager rolodexManager;
    DbRolodexManager rolodexDb;
    ListView uploadListView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActUploadList.class);
        context.startActivity(intent);
    }

    // Keeps the current scroll position when the list is already shown.
    private void reloadList() {
        // The callback is chosen only by whether adapter is set: the refresh callback gets the
        // first visible position, and otherwise the load callback gets the result.
        if (adapter != null) {
            int lastItem = uploadListView.getFirstVisiblePosition();
            rolodexDb.queryUploadList(new CardListRefreshCallback(this, lastItem));
        }else {
            rolodexDb.queryUploadList(new CardListLoadCallback(this));
        }
    }

    public static void startWithPaths(Context context,String[] paths) {
        Intent intent = new Intent(context, ActUploadList.class);
        // A String array is Serializable, so onCreate can read it back with getSerializableExtra
        // and a cast.
        intent.putExtra("paths",paths);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; until then type-2 events
        // trigger reloadList.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_act_upload_list);
        rolodexManager = ServiceManager.getInstance().getRolodexManager();
        rolodexDb = DatabaseManager.getInstance().getDbRolodexManager();
        String[] paths = (String[]) getIntent().getSerializableExtra("paths");
        String cardId = getIntent().getStringExtra("REUPLOAD");
        // An id that has no local record is skipped, and the deletion happens before any new
        // upload is started.
        if (!TextUtils.isEmpty(cardId)) {
            BCradInfo card = rolodexDb.queryBCardById(cardId);
            if (card != null) {
                rolodexDb.delete(card);
            }
        }

        if (paths != null) {
            uploadPictures(paths);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.card_list);
        findViewById(R.id.back).setOnClickListener(new ReturnMainClickListener(this));
        uploadListView = (ListView) findViewById(R.id.upload_list);
        registerForContextMenu(uploadListView);
        uploadListView.setOnItemClickListener(new CardListItemClickListener(this));
        // Each creation runs two loads: the service fetch of all cards, and a local query whose
        // result goes to the reload callback.
        loadAllCards();
        rolodexDb.queryUploadList(new CardListReloadCallback(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.delete_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only menu_delete is handled, and the superclass result is returned for every item.
        switch (item.getItemId()) {

            case R.id.menu_delete:
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                Object object = adapter.getItem(info.position);
                // Same status rule as ActCardShow.deleteCard. The service deletion reports through
                // its callback, a local deletion shows success at once, and a null item or any
                // other status shows the failure toast.
                if (object != null && (((BCradInfo) object).getStatus().equals(CardStatus.upload_succeed.toString()) || ((BCradInfo) object).getStatus().equals(CardStatus.identified_failed.toString()))) {
                    com.lidroid.xutils.util.LogUtils.i("name:" + ((BCradInfo) object).getDate() + ",postion:" + info.position);
                    rolodexManager.removeCard(((BCradInfo) object).getUuId(), new CardListDeleteCallback(this, this, (BCradInfo)object));
                }else if (object != null && ((BCradInfo) object).getStatus().equals(CardStatus.upload_failed.toString())) {
                    rolodexDb.delete((BCradInfo) object);
                    ToastUtils.showToast(this, getString(R.string.delete_success));
                } else {
                    ToastUtils.showToast(this, getString(R.string.delete_failure));
                }
                break;
        }
        return super.onContextItemSelected(item);
    }
    public void onEventMainThread(CardStatusEvent event) {
        // Only type 2 triggers a reload; updateCardStatus and finish both post that type.
        switch (event.getType()) {
            case 2:
                reloadList();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Opens the main rolodex screen before the default back handling, which finishes this
        // activity and so runs the overridden finish.
        startActivity(new Intent(this, RolodexMainActivity.class));
        super.onBackPressed();
    }

    // One task waits on the latch while each picture is loaded in its own task.
    private void uploadPictures(String[] paths) {
        showProgressDialog();
        int total = paths.length;
        final PictureVo[] pictures = new PictureVo[total];
        CountDownLatch mCountDownLatch = new CountDownLatch(total);
        BackgroundTaskRunner.execute(new CardListUploadWaitRunnable(this,mCountDownLatch,pictures,paths));
        for (int i=0; i<total; i++) {
            int position = i;
            // Each loading task gets its own index into pictures and counts the shared latch down.
            BackgroundTaskRunner.execute(new PictureLoadRunnable(this,paths,position,pictures,mCountDownLatch));
        }
    }

    final void saveAndUpload(String[] paths) {
        for (String path : paths) {
            // A fresh random id is used both as the local record key and as the upload id given to
            // the callback. The record is saved with status upload before asyncUpCardData starts,
            // so a later updateCardStatus with the same id finds it.
            String cardId = UUID.randomUUID().toString();
            BCradInfo uploadCardInfo = new BCradInfo();
            uploadCardInfo.setUserId(AccountManager.getInstance().getUserId());
            uploadCardInfo.setUuId(cardId);
            uploadCardInfo.setPicPath(path);
            uploadCardInfo.setDate(DateUtils.formatDateTime(new Date().getTime()));
            uploadCardInfo.setEcid("");
            uploadCardInfo.setAccount("");
            uploadCardInfo.setHasReaded(false);
            uploadCardInfo.setStatus(CardStatus.upload.toString());
            rolodexDb.updateBcardInfo(uploadCardInfo);
            rolodexManager.asyncUpCardData(cardId, path, new UploadCallback(this,this,cardId));
        }
    }


    public void loadAllCards() {
        // The "2" argument is passed to the service unchanged.
        rolodexManager.asyncGetAllCard("2", new CardListLogCallback(this, this));
    }

    /**
     * 更新名片状态
     *
     * @param uuid
     * @param status
     */
    public void updateCardStatus(final String uuid, final String status) {
        // An id with no local record changes nothing, not even the dot.
        BCradInfo card = rolodexDb.queryBCardById(uuid);
        boolean needNotify = false;
        if (card != null) {
            String oldStatus = card.getStatus();
            card.setStatus(status);
            // Only a move into upload_failed marks the card unread and posts a refresh. For
            // example, upload to upload_failed notifies, but upload_failed to upload_failed does
            // not.
            if (!CardStatus.upload_failed.toString().equals(oldStatus) && status.equals(CardStatus.upload_failed.toString())) {
                card.setHasReaded(false);
                needNotify = true;
            }
            rolodexDb.updateBcardInfo(card);
            if(needNotify){
                CardUtils.postRefreshEvent(2);
            }
            // The app dot "8" is recomputed from the unread count after every update of a found
            // card.
            ServiceManager.getInstance().getAppCenterManager().setAppDotVisibility("8", rolodexDb.hasUnReadListCount());
        }
    }

    @Override
    public void finish() {
        // Every exit through finish marks all cards read, posts a type-2 refresh and hides the "8"
        // dot, whatever the unread count was.
        rolodexDb.clearUnread();
        CardUtils.postRefreshEvent(2);
        ServiceManager.getInstance().getAppCenterManager().setAppDotVisibility("8", false);
        super.finish();
    }
}
