/*
 * Full-screen pager for browsing captured photos, started for a result with a start index and a
 * list of file paths. The user can page through the photos, delete the current one from disk and
 * from the list, or finish. Each way out sets a result code that tells the caller what changed.
 * Finish, and back when not in single mode, also return the updated path list under data_back.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:大图预览
 */
public class PhotoPreviewActivity extends Activity implements
        View.OnClickListener {
    /**
     * Returned when the last remaining photo is deleted and the screen closes.
     */
    public static final int RESULT_DELETED = 3;
    /**
     * Returned by the finish button together with the remaining paths under data_back.
     */
    public static final int RESULT_FINISHED = 4;
    private ViewPager viewPager;
    private TextView pageCountText;
    private TextView deleteButton;
    private TextView finishButton;
    private View backButton;
    private ArrayList<String> photoPaths;
    private int currentIndex;
    private BigVPAdapter adapter;
    private boolean singleMode; // 单张预览模式

    /**
     * The list must be an ArrayList of Strings because it is cast and stored as a string
     * array-list extra. Any other List type throws ClassCastException.
     */
    public static void start(Activity context, int num, List list, int code) {
        Intent intent1 = new Intent(context, PhotoPreviewActivity.class);
        intent1.putExtra("num", num);
        intent1.putStringArrayListExtra("list", (ArrayList) list);
        context.startActivityForResult(intent1, code);
    }

    /**
     * Works like start but also sets single mode. In single mode, back returns RESULT_CANCELED
     * without the list.
     */
    public static void startSingle(Activity context, int num, List list, int code, boolean single) {
        Intent intent1 = new Intent(context, PhotoPreviewActivity.class);
        intent1.putExtra("num", num);
        intent1.putStringArrayListExtra("list", (ArrayList) list);
        intent1.putExtra("isSingle", single);
        context.startActivityForResult(intent1, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_photo_list);

        bindViews();
        setupViews();
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_camera_photo_preview_list);
        pageCountText = (TextView) findViewById(R.id.tv_title_num);
        deleteButton = (TextView) findViewById(R.id.tv_camera_delete);
        finishButton = (TextView) findViewById(R.id.tv_camera_finsh);
        backButton = findViewById(R.id.back);
    }

    private void setupViews() {
        deleteButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing num gives -1, which makes the title read 0/n.
        currentIndex = intent.getIntExtra("num", -1);
        photoPaths = intent.getStringArrayListExtra("list");
        singleMode = intent.getBooleanExtra("isSingle", false);

        updateTitle(currentIndex);
        adapter = new BigVPAdapter(photoPaths,
                PhotoPreviewActivity.this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager
                .setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        // The result is sent back on the launching intent itself, so the caller also receives its
        // original num and list extras.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.back: // 返回
                finishWithResult(intent);
                break;
            case R.id.tv_camera_delete: // 删除图片
                MobclickAgent.onEvent(this, "namecard_pic_preview_picdelete");
                // When only one photo is left, deleting it closes the screen instead of showing an
                // empty pager.
                if (photoPaths.size() == 1) {
                    DiskCacheUtil.deleteFile(photoPaths
                            .get(0));
                    setResult(RESULT_DELETED, intent);
                    finish();
                } else {
                    DiskCacheUtil.deleteFile(photoPaths
                            .get(viewPager
                                    .getCurrentItem()));
                    // Removes the entry at the same current index used for the file delete, before
                    // the adapter is told to refresh.
                    photoPaths.remove(viewPager.getCurrentItem());
                    adapter.notifyDataSetChanged();
                    // Steps back one page after a delete, or stays on the first page. Deleting
                    // page 3 of 5 moves to index 1, and the title shows 2/4.
                    viewPager.setCurrentItem(viewPager
                            .getCurrentItem() == 0 ? 0 : viewPager
                            .getCurrentItem() - 1);
                    updateTitle(viewPager
                            .getCurrentItem());
                }
                break;
            case R.id.tv_camera_finsh: // 完成
                MobclickAgent.onEvent(this, "namecard_pic_preview_finish");
                intent.putStringArrayListExtra("data_back", photoPaths);
                setResult(RESULT_FINISHED, intent);
                finish();
        }
    }

    private void finishWithResult(Intent data) {
        // Non-single mode returns RESULT_OK with the list and the current position. Single mode
        // returns RESULT_CANCELED with no data.
        if (!singleMode) {
            data.putStringArrayListExtra("data_back", photoPaths);
            data.putExtra("data_position", viewPager.getCurrentItem());
            setResult(RESULT_OK, data);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(getIntent());
    }

    public void updateTitle(int index) {
        // The title is 1-based. For example, index 0 of 3 photos shows 1/3.
        pageCountText.setText((index + 1) + "/" + photoPaths.size());
    }
}
