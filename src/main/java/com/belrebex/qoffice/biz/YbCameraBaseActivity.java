/*
 * Activity base for screens that let the user take or pick an image. Both dialog methods list the
 * pic_items array. The first uses pickItemListener, which calls the image helpers without request
 * codes; the second builds a PickImageWithCodeListener so results arrive under codes the caller
 * chooses.
 */
package com.belrebex.qoffice.biz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.belrebex.uban.R;

/**
 * 带有拍照功能的基类
 */
public class YbCameraBaseActivity extends BaseActivity {

    /**
     * Set by the pick listeners when the camera option is chosen; read it when handling the camera
     * result.
     */
    protected Uri imageUri;
    protected String imagePath;

    /**
     * Created with the instance and used by showPickImageDialog; a subclass can replace it before
     * showing the dialog.
     */
    protected DialogInterface.OnClickListener pickItemListener = new PickImageListener(this);


    protected void showPickImageDialog(String title) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(R.array.pic_items, pickItemListener)
                .create()
                .show();
    }

    protected void showPickImageDialogWithCodes(String title, int cameraCode, int pickCode) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(R.array.pic_items,new PickImageWithCodeListener(this,cameraCode,pickCode))
                .show();
    }


}
