/*
 * Shows the signed-in user's name, avatar and code image and lets the user share or save that
 * image. loadUserInfo fills the name and avatar from AccountManager and submits a MyCodeQrRunnable
 * under the key "code". qrBitmap is read by the share and save handlers, which both do nothing
 * while it is null, and onDestroy recycles it.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.ImageUtils;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.setting.share.QqShareHelper;
import com.belrebex.qoffice.biz.setting.share.WeChatShareHelper;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.IconView;
import com.belrebex.uban.R;

import java.io.File;
import java.util.UUID;

/**
 * 我的二维码
 *
 */
public class MyCodeActivity extends BaseActivity implements IconView.OnIconClickListener {

    @Bind(R.id.share_moment)
    IconView ivMoment;
    @Bind(R.id.share_qq)
    IconView ivQQ;
    @Bind(R.id.share_wechat)
    IconView ivWeChat;
    @Bind(R.id.my_code_image)
    ImageView mCodeView;
    @Bind(R.id.heand_name)
    TextView mNameView;
    @Bind(R.id.head_image)
    AvatarImageView mAvatarView;


    /**
     * Null until set, and onIconClick and saveClick both check it before using it.
     */
    Bitmap qrBitmap;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_code);
        ButterKnife.bind(this);

        initBack();

        loadUserInfo();

    }

    private void loadUserInfo() {
        String uid = AccountManager.getInstance().getUserId();
        String name = AccountManager.getInstance().getName();

        mAvatarView.setAvatar(name, uid);
        mNameView.setText(name);

        submitTask("code", new MyCodeQrRunnable(this,uid));

        // Each share icon reports its clicks to onIconClick, which picks the share target by view
        // ID.
        ivQQ.setIconClickListener(this);
        ivQQ.setActionMode(2);
        ivWeChat.setIconClickListener(this);
        ivWeChat.setActionMode(2);
        ivMoment.setIconClickListener(this);
        ivMoment.setActionMode(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then recycling frees the bitmap's pixel memory, and nulling
        // the field keeps any later read from seeing a recycled bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    public void onIconClick(IconView item) {
        // Taps before the code image is available are ignored. WeChatShareHelper gets true for the
        // share_wechat icon and false for share_moment, and QQ sharing passes a listener that
        // holds this activity.
        if (qrBitmap != null) {
            switch (item.getId()) {
                case R.id.share_wechat:
                    WeChatShareHelper.getInstance().shareImage(this, true, qrBitmap);
                    break;
                case R.id.share_moment:
                    WeChatShareHelper.getInstance().shareImage(this, false, qrBitmap);
                    break;
                case R.id.share_qq:
                    QqShareHelper.getInstance().shareImage(this, qrBitmap, new MyCodeQqShareListener(this));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.code_save)
    void saveClick() {
        if (qrBitmap!=null) {
            // A random UUID file name, such as <uuid>.jpg, keeps a new save from overwriting an
            // earlier one in the same folder.
            String name = UUID.randomUUID().toString()+".jpg";
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DCIM/Camera";
            File dir = new File(path);
            // mkdirs runs only when the folder is missing, and if it cannot be created the
            // no-storage toast is shown instead.
            if (dir.exists() || dir.mkdirs()) {
                ImageUtils.saveBitmap(path + File.separator + name, qrBitmap, 100);
                // Success needs the file to exist after saveBitmap and the media store insert to
                // return non-null, and if either fails the failure toast is shown.
                boolean result = false;
                File file = new File(path,name);
                if (file.exists()) {
                    if (AppHelper.insertImageToMediaStore(this,path,name) != null) {
                        result = true;
                    }
                }

                if (result) {
                    ToastUtils.showToast(this, R.string.save_image_success);
                } else {
                    ToastUtils.showToast(this, R.string.save_image_fail);
                }

            } else {
                ToastUtils.showToast(this,R.string.no_store_device);
            }
        }
    }

}
