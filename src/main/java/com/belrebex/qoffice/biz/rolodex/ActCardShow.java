/*
 * Shows one card handed over in the launching Intent, with its picture and an action button chosen
 * by the card's status. A failed identification offers a re-shoot and a failed upload offers a
 * re-upload, each through a listener built when the activity is created. Picture paths come back
 * through onActivityResult and go to uploadPictures. There, one waiting task and one loading task
 * per path share a latch and a result array. deleteCard removes the card through the rolodex
 * service or from the local database, depending on its status.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.database.manager.DbRolodexManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.rolodex.IRolodexManager;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.rolodex.model.CardStatus;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class ActCardShow extends BaseActivity {
    /**
     * Holds the same value as the 0x5b case that onActivityResult handles.
     */
    private final int requestCode = 0x5b;
    BCradInfo cardInfo;
    /**
     * Both listeners are built with this activity, and at most one is attached to the tv_re button
     * by initViews.
     */
    View.OnClickListener reShootClickListener = new CardShowScanClickListener(this);
    View.OnClickListener reUploadClickListener = new CardShowUploadClickListener(this);
    private IRolodexManager rolodexManager;
    DbRolodexManager rolodexDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rolodexManager = ServiceManager.getInstance().getRolodexManager();
        rolodexDb = DatabaseManager.getInstance().getDbRolodexManager();
        // Without a card under the "BCradInfo" extra the activity closes before any layout is set,
        // so initViews never runs with a null card.
        cardInfo = (BCradInfo) getIntent().getSerializableExtra("BCradInfo");
        if (cardInfo == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_act_card_show);
        initViews();
    }

    private void loadCardPicture() {
        SimpleDraweeView cardPicture = (SimpleDraweeView) findViewById(R.id.card_pic);
        CardUtils.showImageWithFallback(cardInfo.getPicPath(), cardInfo.getAccount(), "/0/", cardPicture);
    }

    private void initViews() {
        loadCardPicture();
        TextView input = (TextView) findViewById(R.id.tv_input);
        input.setOnClickListener(new CardShowInputClickListener(this));
        initBack();
        TextView titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText(R.string.main_back);
        TextView tv_info = (TextView) findViewById(R.id.error_info);

        TextView reUpload = (TextView) findViewById(R.id.tv_re);
        // Any status other than identified_failed or upload_failed leaves the button and error
        // text as the layout sets them, with no click handler.
        if (cardInfo.getStatus().equals(CardStatus.identified_failed.toString())) {
            reUpload.setText(R.string.crad_re_shoot);
            tv_info.setText(R.string.card_identified_failed1);
            reUpload.setOnClickListener(reShootClickListener);
        } else if (cardInfo.getStatus().equals(CardStatus.upload_failed.toString())) {
            reUpload.setText(R.string.crad_re_upload);
            tv_info.setText(R.string.card_upload_failed1);
            reUpload.setOnClickListener(reUploadClickListener);
        }
    }

    // One task waits on the latch while each picture is loaded in its own task.
    private void uploadPictures(String[] paths) {
        showProgressDialog();
        int total = paths.length;

        // The latch count equals the number of paths, so the waiting task is released only after
        // every loading task has counted down once; both callers pass at least one path.
        final PictureVo[] pictures = new PictureVo[total];
        CountDownLatch mCountDownLatch = new CountDownLatch(total);
        BackgroundTaskRunner.execute(new CardShowUploadWaitRunnable(this,mCountDownLatch,pictures,paths));
        for (int i=0; i<total; i++) {
            // Each task gets its own index, so for three paths the tasks fill pictures[0],
            // pictures[1] and pictures[2].
            int position = i;
            BackgroundTaskRunner.execute(new CardShowPictureLoadRunnable(this,paths,position,pictures,mCountDownLatch));
        }
    }


    public void deleteCard() {
        // upload_succeed and identified_failed cards are removed through the rolodex service with
        // a callback that gets this activity; upload_failed cards are only deleted locally with no
        // callback; a null card or any other status does nothing.
        if (cardInfo != null && (cardInfo.getStatus().equals(CardStatus.upload_succeed.toString()) || cardInfo.getStatus().equals(CardStatus.identified_failed.toString()))) {
            rolodexManager.removeCard(cardInfo.getUuId(), new CardShowDeleteCallback(this, ActCardShow.this));
        } else if (cardInfo != null && cardInfo.getStatus().equals(CardStatus.upload_failed.toString())) {
            rolodexDb.delete(cardInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the returned Intent is read only for
        // accepted results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x5b:
                    // The 0x5b result carries an ArrayList under "urls", while 10001 carries a
                    // String array under "bitmapUrls"; both become a String array and start an
                    // upload only when non-empty.
                    ArrayList<String> urls = (ArrayList<String>) data.getSerializableExtra("urls");
                    if (urls != null && urls.size() > 0) {
                        String[] path = new String[urls.size()];
                        urls.toArray(path);
                        uploadPictures(path);
                    }
                    break;
                case 10001:
                    String[] paths = data.getStringArrayExtra("bitmapUrls");
                    if (paths != null&&paths.length>0) {
                        uploadPictures(paths);
                    }
                    break;
            }
        }
    }

}
