/*
 * Camera capture screen that collects up to maxCount photo paths and hands them back to the caller
 * in the "urls" extra of its result intent. onResume opens the shared CameraController into the
 * preview container and registers for accelerometer events, and onPause unregisters and releases
 * it, so the camera and sensor are held only while the screen is in front. takePicture receives
 * this activity, whose onScanResult appends each captured path and then refreshes the thumbnail
 * strip or, in single-photo mode, opens a preview. Results from the preview, picker and selector
 * screens arrive through onActivityResult, which either rewrites photoUrls or finishes with them.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class CameraNewActivity extends BaseActivity implements SensorEventListener, View.OnClickListener, ScanResultListener {

    private TextView flashView, scanSkillView, cancelButton, rightButton;
    private ImageView shotButton;
    private CommonDialog deleteDialog;
    /**
     * Defaults to 9 and is replaced in onCreate by the "count" extra; a value of 1 switches to
     * single-photo mode.
     */
    private int maxCount = 9;
    /**
     * The same list instance goes to CameraPhotoAdapter, so changes here appear in the strip once
     * refreshPhotos calls notifyDataSetChanged.
     */
    ArrayList<String> photoUrls = new ArrayList<String>();
    private CameraPhotoAdapter photoAdapter;
    private HorizontalListView photoListView;
    private View photoEntryView;
    private final int REQUEST_PICK_PHOTOS = 11;
    private final int REQUEST_PREVIEW_PHOTOS = 12;
    private final int MODE_ON = 0, MODE_OFF = 1, MODE_AUTO = 2;
    /**
     * Holds the mode that the next flash tap applies, not the mode currently set.
     */
    private int flashMode;

    // for shake auto focus.
    private SensorManager sensorManager;
    private Sensor sensor;
    // if is shaking.
    private boolean shaking;
    /**
     * The first accelerometer event only seeds the last values, so it cannot count as a shake.
     */
    private boolean firstReading = true;
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    private float lastZ = 0.0f;
    
    // 拍照进入拍照界面的动画
    private boolean enterWithAnimation = false;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraNewActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * The "isAni" extra makes finish play the matching exit animation.
     */
    public static void startWithAnimation(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraNewActivity.class);
        intent.putExtra("isAni", true);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must follow the start call for the enter animation to apply to
        // this launch.
        activity.overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_in); 
    }
    
    public static void startWithCount(Activity activity, int count, int requestCode) {
        Intent intent = new Intent(activity, CameraNewActivity.class);
        intent.putExtra("count", count);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a camera the screen finishes before setContentView, so bindViews and
        // setupListeners never run.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_back_camera), Toast.LENGTH_LONG).show();
            super.finish();
        } else {
            maxCount = getIntent().getIntExtra("count", 9);
            enterWithAnimation = getIntent().getBooleanExtra("isAni", false);
            setContentView(R.layout.activity_camera_main);
            bindViews();
            setupListeners();
        }
    }

    private void bindViews() {
        flashView = (TextView) findViewById(R.id.tv_camera_flash);
        scanSkillView = (TextView) findViewById(R.id.tv_camera_scan_skill);
        cancelButton = (TextView) findViewById(R.id.camera_cancel_button);
        rightButton = (TextView) findViewById(R.id.camera_buttom_right);
        shotButton = (ImageView) findViewById(R.id.camera_shot_btn);
        photoListView = (HorizontalListView) findViewById(R.id.hlv_photo_preview);
        photoEntryView = findViewById(R.id.im_camera_buttom_right_photo);
    }

    private void setupListeners() {
        flashView.setOnClickListener(this);
        scanSkillView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        shotButton.setOnClickListener(this);
        photoEntryView.setOnClickListener(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Starting at MODE_ON means the first tap sets the flash on.
        flashMode = MODE_ON;
        // In single-photo mode photoAdapter stays null, which is why onScanResult opens the
        // preview instead of calling refreshPhotos.
        if (maxCount != 1) {
            photoAdapter = new CameraPhotoAdapter(this, photoUrls);
            photoListView.setAdapter(photoAdapter);
            photoListView.setDividerWidth(4);
            photoListView.setOnItemClickListener(new CameraItemClickListener(this));
        } else {
            hidePhotoViews();
        }
        deleteDialog = new CommonDialog(this, new CameraConfirmListener(this));
        deleteDialog.setTitleAndDesc(getString(R.string.camera_delete_photos_dialog_title), getString(R.string.camera_delete_photos_dialog_content));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_camera_flash:
            switchFlash();
            break;
        case R.id.tv_camera_scan_skill:
            CommonWebViewActivity.startWithTitle(this, "file:///android_asset/index.html", getResources().getString(R.string.camera_scan_skill));
            break;
        case R.id.camera_cancel_button:
            // With photos taken, leaving asks for confirmation through deleteDialog instead of
            // finishing at once.
            if (photoUrls.size() > 0) {
                deleteDialog.show();
            } else {
                finish();
            }
            break;
        case R.id.camera_shot_btn:
            MobclickAgent.onEvent(this, "namecard_pic_takephotos");
            // The equality check assumes the list never grows past maxCount; with maxCount 9 and
            // nine photos a toast is shown and no picture is taken.
            if (photoUrls != null && photoUrls.size() == maxCount) {
                ToastUtils.showToast(this, getString(R.string.camera_limit));
                return;
            }
            CameraController.getInstance().takePicture(this);
            break;

        case R.id.im_camera_buttom_right_photo:
            MobclickAgent.onEvent(this, "namecard_pic_pictureupload");
            // Request code 10001 matches the selector case in onActivityResult, and maxCount caps
            // how many pictures can be chosen there.
            MultiPictureSelectorActivity.start(CameraNewActivity.this, 0, 10001, maxCount, false);
            break;

        case R.id.camera_buttom_right:
            MobclickAgent.onEvent(this, "namecard_pic_finish");
            // The result reuses the launching intent, adding the paths under "urls".
            Intent intent = getIntent();
            intent.putStringArrayListExtra("urls", photoUrls);
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        }
    }

    private void switchFlash() {
        switch (flashMode) {
        case MODE_ON:
            CameraController.getInstance().setFlashMode(CameraController.FlashMode.ON);
            flashView.setText(R.string.camera_flash_start);
            break;
        case MODE_OFF:
            CameraController.getInstance().setFlashMode(CameraController.FlashMode.OFF);
            flashView.setText(R.string.camera_flash_close);
            break;
        case MODE_AUTO:
            CameraController.getInstance().setFlashMode(CameraController.FlashMode.AUTO);
            flashView.setText(R.string.camera_flash_auto);
            break;
        }
        // The current mode is applied first and then advanced, so taps cycle ON, OFF, AUTO, ON;
        // for example mode 0 applies ON and becomes 1.
        flashMode = (flashMode + 1) % 3;
    }

    @Override
    public void onScanResult(boolean success, String url) {
        if (success) {
            photoUrls.add(url);
            if (maxCount == 1) {
                PhotoPreviewActivity.startSingle(this, 0, photoUrls, REQUEST_PREVIEW_PHOTOS, true);
            } else {
                // Selects the newest thumbnail; with three photos the strip selects index 2.
                refreshPhotos(true, photoUrls.size() - 1);
            }
        }

    }

    public void refreshPhotos(boolean selected, int position) {
        // An empty list hides the strip and finish button and shows the entry that opens the
        // picture selector.
        if (photoUrls == null || photoUrls.size() == 0) {
            photoListView.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            photoEntryView.setVisibility(View.VISIBLE);
        } else {
            photoListView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            photoEntryView.setVisibility(View.GONE);
            photoAdapter.notifyDataSetChanged();
            if (selected) {
                photoListView.setSelection(position);
            }
            // With three photos the button reads the camera_finish text followed by "(3)".
            rightButton.setText(getString(R.string.camera_finish) + "(" + photoUrls.size() + ")");
        }
    }

    public void hidePhotoViews() {
        rightButton.setVisibility(View.GONE);
        photoEntryView.setVisibility(View.GONE);
        photoListView.setVisibility(View.GONE);
    }

    public void deletePhoto(int position) {
        MobclickAgent.onEvent(this, "namecard_pic_picdelete");
        // The cached file is deleted before the path is removed, because the path is read from the
        // list at that position.
        DiskCacheUtil.delete(photoUrls.get(position));
        photoUrls.remove(position);
        refreshPhotos(false, 0);
    }

    public void clearPhotos() {
        // Deletes each stored file before clearing the list, so leaving through back returns
        // nothing and leaves no captured files behind.
        for (int i = 0; i < photoUrls.size(); i++) {
            DiskCacheUtil.delete(photoUrls.get(i));
        }
        photoUrls.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_PICK_PHOTOS:
            // A cancelled pick keeps the current photos unchanged.
            if (resultCode == RESULT_CANCELED) {

            } else if (resultCode == Activity.RESULT_OK) {
                // The returned "data_back" list replaces photoUrls, and the strip selects
                // "data_position", defaulting to 0.
                ArrayList<String> backs = data.getStringArrayListExtra("data_back");
                photoUrls.clear();
                for (int i = 0; i < backs.size(); i++) {
                    photoUrls.add(backs.get(i));
                }
                refreshPhotos(true, data.getIntExtra("data_position", 0));
            } else if (resultCode == PhotoPreviewActivity.RESULT_DELETED) {
                // Only the list is cleared here; unlike deletePhoto, no files are deleted.
                photoUrls.clear();
                refreshPhotos(false, 0);
            } else if (resultCode == PhotoPreviewActivity.RESULT_FINISHED) {
                ArrayList<String> back = data.getStringArrayListExtra("data_back");
                Intent intent = getIntent();
                // An empty list finishes without setting a result here, so the caller gets
                // whatever result was set before.
                if (back.size() != 0) {
                    intent.putStringArrayListExtra("urls", back);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
            break;
        case REQUEST_PREVIEW_PHOTOS:
            if (resultCode == PhotoPreviewActivity.RESULT_FINISHED) {
                ArrayList<String> back = data.getStringArrayListExtra("data_back");
                Intent intent = getIntent();
                if (back.size() != 0) {
                    intent.putStringArrayListExtra("urls", back);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            } else if (resultCode == RESULT_CANCELED || resultCode == PhotoPreviewActivity.RESULT_DELETED) {
                photoUrls.clear();
                hidePhotoViews();
            }
            break;
            
        case 10001:
            if (resultCode == Activity.RESULT_OK) {
                // Without a "bitmapUrls" array the screen stays open and photoUrls is left as it
                // was.
                if (data.getStringArrayExtra("bitmapUrls") != null) {
                    photoUrls.clear();
                    Collections.addAll(photoUrls, data.getStringArrayExtra("bitmapUrls"));
                    Intent intent = getIntent();
                    intent.putStringArrayListExtra("urls", photoUrls);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } 
            break;
        }
    }

    @Override
    public void onBackPressed() {
        clearPhotos();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is overridden right after finishing so it replaces the default
        // closing animation.
        if (enterWithAnimation) {
            overridePendingTransition(0, R.anim.push_bottom_in);
        }
    }
    
    /**
     * 检测震动的方法
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Motion is ignored unless the preview is running, so no autofocus is requested without a
        // live camera.
        if (!CameraController.getInstance().previewing)
            return;

        // 获取三轴的震动值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 首次启动，记录三轴的默认值
        if (firstReading) {
            lastX = x;
            lastY = y;
            lastZ = z;
            firstReading = false;
        }

        // 计算各轴上的变化量
        float deltaX = Math.abs(lastX - x);
        float deltaY = Math.abs(lastY - y);
        float deltaZ = Math.abs(lastZ - z);

        // 如果变化量大于设定值，则认为手机处于震动的状态。
        if (deltaX > 1 || deltaY > 1 || deltaZ > 0.7) {
            shaking = true;
        }

        // Focus runs once the phone settles after a shake: deltaX 1.5 sets shaking, and a next
        // event with deltas 0.2, 0.1 and 0.3 triggers autofocus and clears the flag.
        if (shaking && deltaX < 1.0f && deltaY < 1.0f && deltaZ < 0.7) {
            shaking = false;
            CameraController.getInstance().autoFocus();
        }

        // Each event is compared only with the one just before it, not with the first reading.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        // Releasing on every pause is paired with open in onResume, so the camera is opened again
        // whenever the screen returns.
        CameraController.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        // The preview is attached to the camera_preview container on each resume.
        CameraController.getInstance().open(this, (ViewGroup) findViewById(R.id.camera_preview));
    }

}
