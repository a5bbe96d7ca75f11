/*
 * Shows a swipeable preview of images with a page counter, a selection check box and a complete
 * button, and hands the selection list back to the caller. startForResult packs the items, the
 * selected urls, the start position, the limit and the disk flag, and onCreate unpacks them under
 * the same keys. refreshIndicator and updateCompleteButton redraw the counter, check box and
 * button from position, imageItems and selectedUrls. The pager and check-box listeners are wired
 * in initViews and each receives this activity. Leaving by back or by complete both return
 * RESULT_OK with the list, and the isFinish flag tells the two apart.
 */
package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.selector.adapter.ShowAlbumImageAdapter;
import com.belrebex.qoffice.biz.selector.support.ImageItem;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class ShowAlbumImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Items shown by the pager; an item whose getIndex is 1 shows as checked in refreshIndicator.
     */
    ArrayList<ImageItem> imageItems;
    /**
     * Filled in onCreate from the caller's select list, and returned by finishWithResult.
     */
    ArrayList<String>    selectedUrls = new ArrayList<>();
    /**
     * Current page index; it must stay within imageItems because refreshIndicator indexes the list
     * with it directly.
     */
    int                  position;
    int                  maxCount;
    /**
     * Starts true and is set true again by showBars.
     */
    boolean              barsVisible  = true;
    private View titleBar, bottomBar;
    private ViewPager         imagePager;
    private TextView completeButton, countView, checkBox;
    private ShowAlbumImageAdapter pagerAdapter;
    private boolean forDisk = false;

    /**
     * The extra keys written here must match those read in onCreate.
     */
    public static void startForResult(Activity act, ArrayList<ImageItem> imageItems, ArrayList<String> selectUrls, int
            position, int maxCount, int requestCode, boolean forDisk) {
        Intent i = new Intent(act, ShowAlbumImageActivity.class);
        i.putParcelableArrayListExtra("urls", imageItems);
        i.putStringArrayListExtra("select", selectUrls);
        i.putExtra("position", position);
        i.putExtra("max", maxCount);
        i.putExtra("for_disk", forDisk);
        act.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageItems = getIntent().getParcelableArrayListExtra("urls");
        ArrayList<String> selectUrls = getIntent().getStringArrayListExtra("select");
        // A missing select extra leaves the list empty rather than null.
        if (selectUrls != null) {
            selectedUrls.addAll(selectUrls);
        }
        position = getIntent().getIntExtra("position", 0);
        // maxCount is 0 if the caller sent no limit.
        maxCount = getIntent().getIntExtra("max", 0);
        forDisk = getIntent().getBooleanExtra("for_disk", false);
        // Closes before setContentView when there is nothing to show, so refreshIndicator never
        // indexes an empty list.
        if (imageItems == null || imageItems.size() == 0) {
            finish();
            return;
        }

        setContentView(R.layout.show_album_image);
        initViews();
        refreshIndicator();
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        titleBar = findViewById(R.id.show_album_title);
        bottomBar = findViewById(R.id.show_album_bottom);
        completeButton = (TextView) findViewById(R.id.show_album_complete);
        completeButton.setOnClickListener(this);
        countView = (TextView) findViewById(R.id.show_album_count);
        checkBox = (TextView) findViewById(R.id.show_album_checkbox);
        imagePager = (ViewPager) findViewById(R.id.show_album_image_pageview);
        // The toggle, page-change and check-box listeners are each built with this activity.
        pagerAdapter = new ShowAlbumImageAdapter(getSupportFragmentManager(), imageItems, new PreviewToggleClickListener(this));
        imagePager.setAdapter(pagerAdapter);
        imagePager.setOnPageChangeListener(new PreviewPageChangeListener(this));
        // Moves to the caller's start page before onCreate's first refreshIndicator call.
        imagePager.setCurrentItem(position);
        checkBox.setOnClickListener(new PreviewSelectClickListener(this));
    }

    final void refreshIndicator() {
        // The counter is one-based: position 2 of 10 items shows 3/10.
        countView.setText((position + 1) + "/" + imageItems.size());
        checkBox.setSelected(imageItems.get(position).getIndex() == 1);
        updateCompleteButton();
    }

    // Both bars are moved by the title bar's height.
    final void showBars() {
        barsVisible = true;
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // The title slides in from its own height above and the bottom bar from the same distance
        // below, both over 300 ms.
        com.nineoldandroids.animation.Animator titleAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY", new float[]{-titleBar.getHeight(), 0});
        titleAnim.setDuration(300);
        com.nineoldandroids.animation.Animator bottomAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{titleBar.getHeight(), 0});
        bottomAnim.setDuration(300);
        animatorSet.playTogether(titleAnim, bottomAnim);
        animatorSet.start();
    }

    final void hideBars() {
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // The reverse of showBars: the title moves up by its height and the bottom bar down by the
        // same amount, with a listener attached to the set.
        com.nineoldandroids.animation.Animator titleAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY", new float[]{0, -titleBar.getHeight()});
        titleAnim.setDuration(300);
        com.nineoldandroids.animation.Animator bottomAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{0, titleBar.getHeight()});
        bottomAnim.setDuration(300);
        animatorSet.addListener(new PreviewAnimatorListener(this));
        animatorSet.playTogether(titleAnim, bottomAnim);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back view goes through onBackPressed, so it returns the list just as the
                // system back key does.
                onBackPressed();
                break;
            case R.id.show_album_complete:
                finishWithResult(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    private void updateCompleteButton() {
        // With nothing selected, the button reads complete and is disabled. Otherwise it shows the
        // selected count against maxCount, for example 2 and 9, in the disk or picture wording
        // that forDisk picks.
        if (selectedUrls == null || selectedUrls.size() == 0) {
            completeButton.setText(getString(R.string.complete));
            completeButton.setEnabled(false);
        } else {
            if (forDisk) {
                completeButton.setText(getString(R.string.multi_disk_selected_text, selectedUrls.size(), maxCount));
            } else {
                completeButton.setText(getString(R.string.multi_picture_selected_text, selectedUrls.size(), maxCount));
            }
            completeButton.setEnabled(true);
        }
    }

    private void finishWithResult(boolean finish) {
        Intent data = new Intent();
        // Both exits return RESULT_OK; isFinish is true only from the complete button, so the
        // caller can tell a completed pick from leaving with back.
        data.putStringArrayListExtra("select", selectedUrls);
        data.putExtra("isFinish", finish);
        setResult(RESULT_OK, data);
        finish();
    }
}
