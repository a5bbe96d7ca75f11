/*
 * Lets the user tick pictures in a grid and hands their paths back to the caller. onCreate reads
 * the options from the intent and wires the title, save button, album list and picture grid to
 * this activity and its listeners. It then starts two background tasks: one for the album list and
 * one for the pictures of bucket 0. selectedPaths is the single record of the choice:
 * prepareImages copies it onto loaded items as marks, updateSelectionState copies it onto the save
 * button, and submitResult turns it into the result. Picking an album reloads the grid for that
 * bucket, and the camera and preview screens report back through onActivityResult.
 */
package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.selector.adapter.AlbumListAdapter;
import com.belrebex.qoffice.biz.selector.adapter.ImageSelectAdapter;
import com.belrebex.qoffice.biz.selector.support.AlbumInfo;
import com.belrebex.qoffice.biz.selector.support.ImageItem;
import com.belrebex.uban.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker: the pictures of all albums (led by a camera cell) or of one album chosen from
 * the title, up to maxCount less the existingCount the caller holds already. It returns the
 * chosen paths as a String array under "bitmapUrls"; in mode 1 a tap returns one picture at once.
 */
public class MultiPictureSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request codes by which onActivityResult tells the camera's answer from the preview's.
     */
    static final int REQUEST_CAMERA = 10000;
    static final int REQUEST_PREVIEW = 123;

    /**
     * Paths in the order they were chosen; submitResult returns them in that order, and a preview
     * result replaces the whole list.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * These lists are the same objects handed to the adapters, so they are changed in place and
     * the adapter is told afterwards to redraw.
     */
    ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
    ImageSelectAdapter imageAdapter;
    AlbumListAdapter albumAdapter;
    ListView albumListView;
    View albumBackgroundView;
    Handler handler = new Handler();
    /**
     * Read when the camera answers; while it is null a camera result adds nothing.
     */
    Uri cameraPhoto;
    /**
     * Passed on to the image adapter; the two-argument startForResult uses mode 1 with a limit of
     * one picture.
     */
    int mode;
    int maxCount;
    int existingCount;
    /** Not 0 when the pictures go to the cloud disk, which the preview's wording tells. */
    int previewOption;
    /**
     * Bucket of the album on show; it starts at 0, the same bucket the first load asks for.
     */
    long currentBucketId;
    private TextView titleView;
    private TextView saveButton;

    /**
     * One picture at a time: mode 1, a limit of 1, and the preview option off.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, 1, 1, false), requestCode);
    }

    public static void startForResult(Activity activity, int mode, int requestCode, int maxCount) {
        activity.startActivityForResult(intent(activity, mode, maxCount, false), requestCode);
    }

    public static void startForResult(Activity activity, int mode, int requestCode, int maxCount, boolean forDisk) {
        activity.startActivityForResult(intent(activity, mode, maxCount, forDisk), requestCode);
    }

    /**
     * Same as the five-argument startForResult.
     */
    public static void start(Activity activity, int mode, int requestCode, int maxCount, boolean forDisk) {
        startForResult(activity, mode, requestCode, maxCount, forDisk);
    }

    /**
     * The result goes to the fragment; the pictures are meant for the disk folder at path.
     */
    public static void startForFragment(Activity activity, int mode, int requestCode, int maxCount, Fragment fragment, String path) {
        // Always asks with the disk preview option on.
        Intent intent = intent(activity, mode, maxCount, true);
        intent.putExtra("default_path", path);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent intent(Activity activity, int mode, int maxCount, boolean forDisk) {
        Intent intent = new Intent(activity, MultiPictureSelectorActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("max_count", maxCount);
        // Only 0 or 1 is sent this way.
        intent.putExtra("preview_option", forDisk ? 1 : 0);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_picture_selector);
        initBack();
        Intent intent = getIntent();
        mode = intent.getIntExtra("mode", 0);
        // Without extras the picker runs in mode 0 with room for 9 pictures; intent() does not put
        // current_count, so existingCount stays 0 unless a caller adds that extra itself.
        maxCount = intent.getIntExtra("max_count", 9);
        existingCount = intent.getIntExtra("current_count", 0);
        previewOption = intent.getIntExtra("preview_option", 0);

        titleView = (TextView) findViewById(R.id.multi_picture_select_title);
        titleView.setText(R.string.chat_picture);
        findViewById(R.id.multi_title_layout).setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.picture_selector_save);
        saveButton.setOnClickListener(this);
        albumBackgroundView = findViewById(R.id.multi_picture_album_background);
        albumBackgroundView.setOnClickListener(this);
        albumListView = (ListView) findViewById(R.id.multi_picture_select_albums);
        albumAdapter = new AlbumListAdapter(this, albums);
        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(this);
        GridView imageGrid = (GridView) findViewById(R.id.multi_picture_select_images);
        imageAdapter = new ImageSelectAdapter(this, images, new PictureItemClickListener(this),
                new PicturePreviewClickListener(this), mode);
        imageGrid.setAdapter(imageAdapter);

        // Runs before any picture loads, so the button starts disabled with a count of 0.
        updateSelectionState();
        BackgroundTaskRunner.execute(new AlbumLoadTask(this));
        BackgroundTaskRunner.execute(new PictureLoadTask(this, 0));
    }

    /**
     * Marks the pictures already chosen, so a picture keeps its mark from album to album.
     */
    final void prepareImages(List<ImageItem> items) {
        // getName is compared with the stored paths, so it must hold the same path string; index 1
        // marks a chosen picture and 0 an unchosen one.
        for (ImageItem item : items) {
            item.setIndex(selectedPaths.contains(item.getName()) ? 1 : 0);
        }
    }

    final void updateSelectionState() {
        int count = selectedPaths.size();
        saveButton.setEnabled(count > 0);
        // The second number is the room left: with maxCount 9, existingCount 3 and two pictures
        // chosen, the string gets 2 and 6.
        saveButton.setText(getString(R.string.multi_picture_selected_text, count, maxCount - existingCount));
    }

    final void submitResult() {
        // Disabled first so the button cannot be pressed again while the activity finishes.
        saveButton.setEnabled(false);
        Intent intent = new Intent();
        intent.putExtra("bitmapUrls", selectedPaths.toArray(new String[selectedPaths.size()]));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumInfo album = albums.get(position);
        // Exactly one album ends up checked, the one tapped.
        for (AlbumInfo info : albums) {
            info.checked = info == album;
        }
        albumAdapter.notifyDataSetChanged();
        currentBucketId = album.bucketId;
        titleView.setText(album.name);
        hideAlbums();
        // selectedPaths is not cleared, so choices made in other albums stay in the result.
        BackgroundTaskRunner.execute(new PictureLoadTask(this, currentBucketId));
    }

    private void showAlbums() {
        albumBackgroundView.setVisibility(View.VISIBLE);
        albumListView.setVisibility(View.VISIBLE);
        // Slides the list down from one list height above into place, while the background view
        // appears at once.
        ObjectAnimator.ofFloat(albumListView, "translationY", -albumListView.getHeight(), 0).start();
    }

    private void hideAlbums() {
        // The reverse slide, up by the list's height; this method leaves both views visible, and
        // the listener hears when the slide ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(albumListView, "translationY", 0, -albumListView.getHeight());
        animator.addListener(new BarsAnimatorListener(this));
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.multi_title_layout:
                // The title toggles the list, judged only by its visibility.
                if (albumListView.getVisibility() == View.VISIBLE) {
                    hideAlbums();
                } else {
                    showAlbums();
                }
                break;
            case R.id.multi_picture_album_background:
                hideAlbums();
                break;
            case R.id.picture_selector_save:
                submitResult();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or preview screen leaves the choice as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A photo just taken is returned at once, with what was chosen before it.
                if (cameraPhoto != null) {
                    selectedPaths.add(cameraPhoto.getPath());
                    submitResult();
                }
                break;
            case REQUEST_PREVIEW:
                ArrayList<String> selected = data.getStringArrayListExtra("select");
                // The preview's list replaces the choice whole; a missing list clears it.
                selectedPaths.clear();
                if (selected != null) {
                    selectedPaths.addAll(selected);
                }
                // When isFinish is true the result goes back at once; otherwise the grid marks,
                // the grid and the save button are brought in line with the new list.
                if (data.getBooleanExtra("isFinish", false)) {
                    submitResult();
                } else {
                    prepareImages(images);
                    imageAdapter.notifyDataSetChanged();
                    updateSelectionState();
                }
                break;
            default:
                break;
        }
    }
}
