/*
 * Shows one image in a zoomable Fresco view. The image comes from a local file when one exists,
 * and otherwise from a URL that may have auth params added. Unless isSecurity is set, a long press
 * opens a context menu that can forward the image to a chat, save it to the device gallery or save
 * it to cloud disk. Both saves fetch the encoded image bytes again through the Fresco pipeline,
 * and subscribers finish the work on the UI thread. Arguments from newInstance are read once in
 * onCreate and shared with the listener classes of this package through package-private fields.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.DiskOrgVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.widget.zoomimage.ZoomableDraweeView;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.UUID;

public class ShowImageFragment extends BaseFragment {

    /**
     * imageUrl, imageView, progressBar and isSecurity are package-private so that the listener
     * classes in this package can read them.
     */
    String imageUrl;
    /**
     * width and height are not used to lay out the image; they are only copied into the PictureVo
     * of a forwarded message.
     */
    private int width, height;
    /**
     * A local file path that is checked before imageUrl when the view is built.
     */
    private String path;
    ZoomableDraweeView imageView;
    ProgressBar progressBar;
    boolean isSecurity;
    private boolean needToken;//是否需要带token参数，默认是让带
    /**
     * Chooses CENTER scaling instead of FIT_CENTER for the shown image.
     */
    private boolean isGif;

    public static ShowImageFragment newInstance(String imageUrl, String extra, int width, int height,
                                                boolean isSecurity, boolean needToken, boolean isGif) {
        ShowImageFragment f = new ShowImageFragment();

        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("width", width);
        args.putInt("height", height);
        args.putString("path", extra);
        args.putBoolean("isSecurity", isSecurity);
        args.putBoolean("needToken", needToken);
        args.putBoolean("isGif", isGif);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUrl = getArguments() != null ? getArguments().getString("url") : "";
        path = getArguments() != null ? getArguments().getString("path") : "";
        width = getArguments().getInt("width");
        height = getArguments().getInt("height");
        // Missing keys fall back to the defaults given here: isSecurity false, needToken true,
        // isGif false.
        isSecurity = getArguments().getBoolean("isSecurity", false);
        needToken = getArguments().getBoolean("needToken", true);
        isGif = getArguments().getBoolean("isGif", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.show_goods_image_item, container, false);
        imageView = (ZoomableDraweeView) v.findViewById(R.id.show_goods_image);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        Uri imageUri = null;
        if (!TextUtils.isEmpty(path) && !path.startsWith("http") && new File(path).exists()) {
            imageUri = Uri.parse("file://" + path);
        }
        // imageUrl is loaded as a local file only when it does not start with "http" and the file
        // exists.
        if (imageUri == null && !imageUrl.startsWith("http") && new File(imageUrl).exists()) {
            imageUri = Uri.parse("file://" + imageUrl);
        }

        // Fallback: imageUrl is loaded as a remote URL, with auth params added when needToken is
        // set; a non-http imageUrl whose file does not exist also ends up here.
        if (imageUri == null) {
            if (needToken) {
                imageUri = Uri.parse(AppHelper.appendAuthParams(imageUrl));
            } else {
                imageUri = Uri.parse(imageUrl);
            }
        }

        PipelineDraweeControllerBuilder builder1 = Fresco.newDraweeControllerBuilder();
        builder1.setUri(imageUri);
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        builder1.setOldController(imageView.getController());
        // Animated images such as GIFs start playing once they are loaded.
        builder1.setAutoPlayAnimations(true);
        AbstractDraweeController controller = builder1.setControllerListener(new ShowImageControllerListener(this)).build();

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        // A GIF is shown centred at its own size, and any other image is scaled to fit inside the
        // view.
        if (isGif) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        } else {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        imageView.setHierarchy(builder.build());
        imageView.setController(controller);

        // The image and the root view share the click listener so that a tap anywhere acts the
        // same; only the image gets the long-click listener.
        imageView.setOnClickListeners(clickListener, longClickListener);
        v.setOnClickListener(clickListener);

        return v;
    }


    /**
     * These listeners are created in field initializers at construction, so they already exist
     * when onCreateView attaches them.
     */
    private View.OnClickListener clickListener = new ShowImageClickListener(this);

    private View.OnLongClickListener longClickListener = new ShowImageLongClickListener(this);


    /**
     * Not registered here; ShowImageLongClickListener attaches it to imageView only when a long
     * press is allowed to show the menu.
     */
    View.OnCreateContextMenuListener contextMenuListener = new ShowImageContextMenuListener(this);


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The ids are the ones added by ShowImageContextMenuListener; the method returns true for
        // every id, including ids it does not handle.
        switch (item.getItemId()) {
            case 10000: { // 转发
                // Forwarding builds a type 2 message whose content is imageUrl and whose picture
                // carries the stored width and height; SelectChatActivity then lets the user pick
                // the target chat.
                ForwardMessageVo vo = new ForwardMessageVo();
                PictureVo pictureVo = new PictureVo();
                pictureVo.setHeight(height);
                pictureVo.setWidth(width);
                vo.setPicture(pictureVo);
                vo.setContent(imageUrl);
                vo.setType(2);
                SelectChatActivity.launch(getActivity(), vo);
                break;
            }
            case 10001: { // 保存到相册
                // The fetch is asynchronous, so the analytics event is logged before the save
                // finishes and whether or not it succeeds.
                fetchImageBytes();
                MobclickAgent.onEvent(getActivity(), "chatbubble_longpress_savetophone");
                break;
            }
            case 10002: { // 保存到云盘
                // The "firstasyncsuccess" preference must be true before a disk directory can be
                // chosen; otherwise a toast says the disk is still preparing.
                if (PreferenceStore.getInstance().getBoolean("firstasyncsuccess")) {
                    chooseDiskDir();
                    MobclickAgent.onEvent(getActivity(), "chatbubble_longpress_savetocloudfile");
                } else {
                    ToastUtils.showToast(getActivity(),getResources().getString(R.string.disk_is_preparing));
                }
                break;
            }
        }
        return true;
    }

    private void chooseDiskDir() {
        // The directory picker opens only when the current disk org exists and has a non-empty top
        // directory id; the fragment is passed as the result target so its onActivityResult gets
        // the choice.
        DiskOrgVo vo = AccountManager.getInstance().getCurrentDiskOrg();
        if (vo != null && !TextUtils.isEmpty(vo.getTopDirId())) {
            DiskSelectDirActivity.startFromChatForResult(getActivity(), this, true);
        } else {
            ToastUtils.showToast(getActivity(), R.string.cannot_save_disk);
        }
    }

    /**
     * A non-http imageUrl is read as a local file; an http URL gets auth params here only when
     * needToken is set.
     */
    private void fetchImageBytes() {
        Uri imageUri = null;
        if (!imageUrl.startsWith("http")) {
            imageUri = Uri.parse("file://" + imageUrl);
        } else {
            imageUri = Uri.parse(needToken ? AppHelper.appendAuthParams(imageUrl) : imageUrl);
        }
        ImageRequest imageRequest = ImageRequest.fromUri(imageUri);
        // fetchEncodedImage yields the stored, undecoded bytes rather than a decoded bitmap, so
        // the gallery receives the bytes as fetched.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, getActivity());
        // The immediate UI-thread executor runs the subscriber's callbacks on the main thread, so
        // saveImage can show toasts directly.
        dataSource.subscribe(new ImageSaveSubscriber(this), UiThreadImmediateExecutorService.getInstance());
    }


    final void saveImage(byte[] bytes) {
        // A random UUID name keeps each save from overwriting an earlier one; the name always ends
        // in ".jpg" whatever the fetched format is.
        UUID uuid = UUID.randomUUID();
        String name = uuid.toString()+".jpg";
        // Images are saved to DCIM/Camera under the external storage root.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        File tmp = new File(savePath);
        boolean sdcardExist = tmp.exists() || tmp.mkdirs();// 判断是否存在sdcard或是否被写保护
        if (sdcardExist) {
            boolean success = false;
            // The writeFile result is not checked; success instead needs the file to exist
            // afterwards and insertImageToMediaStore to return a non-null URI, and if either check
            // fails the user sees save_image_fail.
            DiskCacheUtil.writeFile(bytes, savePath, name);
            File saveFile = new File(savePath, name);
            if (saveFile != null && saveFile.exists()) {
                Uri uri = AppHelper.insertImageToMediaStore(getActivity(), savePath, name);
                if (uri != null) {
                    success = true;
                    ToastUtils.showToast(getActivity(), R.string.save_image_success);
                }
            }
            if (!success) {
                ToastUtils.showToast(getActivity(), R.string.save_image_fail);
            }
        } else {
            // Shown when the folder is missing and mkdirs could not create it.
            ToastUtils.showToast(getActivity(), R.string.no_store_device);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result with request code 999 starts an upload; its extras carry the
        // target id and path, and the uploading toast appears before the bytes are fetched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                Bundle bundle = data.getExtras();
                String id = bundle.getString("upload_image_to_udisk_id");
                String path = bundle.getString("upload_image_to_udisk_path");
                ToastUtils.showToast(getActivity(),R.string.file_uploading);
                Uri imageUri = null;
                // The source URI follows the same rule as fetchImageBytes: non-http is read as a
                // local file, and http gets auth params only when needToken is set.
                if (!imageUrl.startsWith("http")) {
                    imageUri = Uri.parse("file://" + imageUrl);
                } else {
                    imageUri = Uri.parse(needToken ? AppHelper.appendAuthParams(imageUrl) : imageUrl);
                }
                ImageRequest imageRequest = ImageRequest.fromUri(imageUri);
                DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, getActivity());
                // The encoded bytes go to ImageUploadSubscriber together with the chosen id and
                // path, and its callbacks run on the UI thread.
                dataSource.subscribe(new ImageUploadSubscriber(this, id, path), UiThreadImmediateExecutorService.getInstance());
            }
        }


    }
}
