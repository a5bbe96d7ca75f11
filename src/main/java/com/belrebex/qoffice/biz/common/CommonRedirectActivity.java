/*
 * Routes incoming intents to the right screen or action and then closes itself. Shares from other
 * apps (one text, one image or up to nine images) are packed into a ForwardMessageVo and sent to
 * LoginActivity or SelectChatActivity depending on login state. Any other intent must carry a data
 * URI: "native" URIs go to SchemaController, while http(s) and other schemes go to DeepLinkParser,
 * which returns an ActivityHandler. If that handler cannot act at once, the activity shows a
 * progress dialog and stays open until the handler reports back through the ResultCallback methods
 * below.
 */
package com.belrebex.qoffice.biz.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.common.jsbridge.SchemaController;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class CommonRedirectActivity extends BaseActivity implements ResultCallback {

    /**
     * Set only after DeepLinkParser returns a handler, before canHandle is checked, so onSuccess
     * can call handle on it later.
     */
    private ActivityHandler redirectHandler;
    private SchemaController schemaController;

    /**
     * The intent gets no action, so onCreate skips the share branch and goes straight to the URI
     * dispatch.
     */
    public static final void startRedirect(Context context, String url) {

        Intent it = new Intent(context, CommonRedirectActivity.class);
        it.setData(Uri.parse(url));
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Built before any branch, because the "native" scheme branch needs it.
        schemaController = new SchemaController(this, null);

        //从第三方分享图片或文字进入部份
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ForwardMessageVo vo = new ForwardMessageVo();

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("text/")) {
                    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (TextUtils.isEmpty(sharedText)) {
                        finish();
                        return;
                    }
                    // Type 1 marks a text share; the image branches below use type 2 with
                    // setOutSide(true).
                    vo.setType(1);
                    vo.setContent(sharedText);

                } else if (type.startsWith("image/")) {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    String path = AppHelper.getFilePathFromUri(this, imageUri);
                    if (TextUtils.isEmpty(path)) {
                        finish();
                        return;
                    }
                    String[] paths = new String[1];
                    paths[0] = path;
                    vo.setType(2);
                    vo.setOutSide(true);
                    vo.setPaths(paths);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (imageUris == null || imageUris.size() == 0) {
                        finish();
                        return;
                    }

                    // Exactly nine images are accepted; ten or more shows a toast and nothing is
                    // forwarded.
                    if (imageUris.size() > 9) {
                        showToast(getResources().getString(R.string.you_can_share_nine_pic_most));
                        finish();
                        return;
                    }

                    String[] paths = new String[imageUris.size()];
                    for (int i = 0; i < imageUris.size(); i++) {
                        String path = AppHelper.getFilePathFromUri(this, imageUris.get(i));
                        paths[i] = path;
                    }

                    vo.setType(2);
                    vo.setOutSide(true);
                    vo.setPaths(paths);
                }
            }

            // A logged-out user goes through LoginActivity with the message attached; otherwise
            // the chat picker opens directly.
            if (!AccountManager.getInstance().isLogin()) {
                LoginActivity.startWithMessage(this, vo);
            } else {
                SelectChatActivity.launchFromOutside(this, vo);
            }
            finish();
            return;
        }

        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            finish();
            return;
        }

        if ("native".equals(scheme)) {

            String functionName = uri.getHost();
            String callback = uri.getQueryParameter("callback");
            String data = uri.getQueryParameter("data");
            if (TextUtils.isEmpty(functionName)) {
                finish();
                return;
            }

            // Only callback gets an empty-string default; data stays null when the parameter is
            // absent.
            if (callback == null) {
                callback = "";
            }

            // Function names SchemaController does not know are dropped without any message, and
            // the activity finishes either way.
            if (schemaController.contains(functionName)) {
                schemaController.onSchemaCall(callback, functionName, data);
            }
            finish();
            return;
        }

        ActivityHandler handler = null;
        // The prefix check matches both http and https. Example: path "/chat/open/1" splits into
        // ["", "chat", "open", "1"], so the action is "chat" and substring(5) gives "/open/1".
        if (scheme.startsWith("http")) {
            String uriPath = uri.getEncodedPath();
            if (!TextUtils.isEmpty(uriPath)) {
                String[] paths = uriPath.split("/");
                if (paths != null && paths.length > 1) {
                    // The path starts with "/", so paths[0] is empty: the first segment is the
                    // action and the rest is its path, as host and path are for xiaowo links.
                    handler = DeepLinkParser.parseWithHost(uri, paths[1], uriPath.substring(paths[1].length() + 1), this);
                }
            }
        } else {
            handler = DeepLinkParser.parse(uri, this);
        }
        // When no handler is found, xiaowo links get the version dialog and the activity stays
        // open; any other URI opens in the web view.
        if (handler == null) {
            //未识别的xiaowo deeplink，提示用户使用新版本
            if (scheme.equals("xiaowo")) {
                showUnsupportedVersionDialog();
            } else {
                CommonWebViewActivity.startUrl(this, uri.toString());
                finish();
            }
            return;
        }

        redirectHandler = handler;
        //如果能成功处理，直接处理掉，不显示进度条
        if (handler.canHandle(this)) {
            handler.handle(this);
            finish();
            return;
        }

        showProgressDialog();
    }

    private void showUnsupportedVersionDialog() {
        CommonDialog dialog = new CommonDialog(this, new RedirectConfirmListener(this));
        dialog.setOnDismissListener(new RedirectDismissListener(this));
        dialog.setTitle(getString(R.string.suport_version));

        // Showing a dialog on an activity that is already finishing is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onSuccess() {
        // Returns early when isFinished() reports true, so a late result touches neither the
        // dialog nor the handler.
        if (isFinished()) {
            return;
        }

        hideProgressDialog();
        // Runs the stored handler only after the asynchronous step has succeeded.
        redirectHandler.handle(this);
        finish();
    }

    @Override
    public void onFailure(int errCode, String err) {
        if (isFinished()) {
            return;
        }

        hideProgressDialog();
        // A toast appears only when errCode is 0 and err is not empty; every path ends by
        // finishing the activity.
        if (errCode == 0) {
            if (!TextUtils.isEmpty(err)) {
                Toast.makeText(CommonRedirectActivity.this, err, Toast.LENGTH_SHORT).show();
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
