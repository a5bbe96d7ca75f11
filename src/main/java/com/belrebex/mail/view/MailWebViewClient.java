/*
 * Serves a mail message in a WebView. Links with any scheme other than cid go to an outside app,
 * while cid requests for inline content are answered by finding the leaf part with that Content-ID
 * and streaming it from a content URI. Each served URI is recorded, and distinct attachments are
 * kept for callers to read afterward. A factory picks a subclass by platform level, because the
 * request hook and the new-task intent flag differ before and after Lollipop.
 */
package com.belrebex.mail.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.message.MessageViewLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Stack;

public abstract class MailWebViewClient extends WebViewClient {
    private static final String CID_SCHEME = "cid";
    /**
     * Returning null from the intercept hook lets WebView load the resource itself.
     */
    private static final WebResourceResponse PASS_THROUGH_RESPONSE = null;
    /**
     * A response with no type, encoding or data, so a cid request that can't be served gets empty
     * content instead of a normal load.
     */
    private static final WebResourceResponse EMPTY_RESPONSE = new WebResourceResponse(null, null, null);

    private final Part part;
    //已经加载的图片(CID的)
    private ArrayList<AttachmentInfo> loadedParts = new ArrayList<>();
    //图片对应的Uri
    private ArrayList<Uri> contentUris = new ArrayList();

    private MailWebViewClient(Part part) {
        this.part = part;
    }

    /**
     * Returns the live list, which gains one entry per served request, so a URI served twice
     * appears twice.
     */
    public ArrayList<Uri> getContentUris() {
        return contentUris;
    }

    /**
     * Below Lollipop the request hook takes a URL string; from Lollipop on it takes a
     * WebResourceRequest, so each subclass overrides its own.
     */
    public static WebViewClient createClient(Part part) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new LegacyWebViewClient(part);

        } else {
            return new ModernWebViewClient(part);

        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        // Stays false for cid links and when no app can take the intent, letting the WebView
        // handle the URL itself.
        boolean override = false;
        Uri uri = Uri.parse(urlString);

        if (!CID_SCHEME.equals(uri.getScheme())) {
            Context context = view.getContext();
            Intent intent = buildBrowseIntent(uri, context);
            configureIntent(intent);

            try {
                context.startActivity(intent);
                override = true;
            } catch (ActivityNotFoundException e) {
                // do nothing
            }
        }

        return override;
    }

    protected abstract void configureIntent(Intent intent);

    protected WebResourceResponse buildResponse(WebView view, Uri uri) {
        if (!CID_SCHEME.equals(uri.getScheme())) {
            return PASS_THROUGH_RESPONSE;
        }

        // For cid:logo the scheme-specific part is logo, the Content-ID searched for.
        String contentId = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(contentId)) {
            return EMPTY_RESPONSE;
        }

        Part part = findPartByContentId(contentId);
        if (part == null) {
            return EMPTY_RESPONSE;
        }

        Context context = view.getContext();
        ContentResolver contentResolver = context.getContentResolver();
        // Any failure while loading the info or opening the stream yields the empty response
        // instead of an error.
        try {
            AttachmentInfo attachmentInfo = MessageViewLoader.loadAttachmentInfo(context, part);
            attachmentInfo.contentId = contentId;
            String mimeType = attachmentInfo.mimeType;
            // Added before the duplicate check, so repeated requests add the same URI again.
            contentUris.add(attachmentInfo.uri);
            InputStream in = contentResolver.openInputStream(attachmentInfo.uri);
            // Linear scan by URI, so a part whose URI is already kept is not added a second time.
            boolean isInclude = false;
            for (int i = 0; i < loadedParts.size(); i++) {
                if (loadedParts.get(i).uri.equals(attachmentInfo.uri)) {
                    isInclude = true;
                }
            }
            if (!isInclude) {
                loadedParts.add(attachmentInfo);
            }
            return new WebResourceResponse(mimeType, null, in);

        } catch (Exception e) {
            return EMPTY_RESPONSE;

        }
    }

    public ArrayList<AttachmentInfo> getLoadedParts() {
        return loadedParts;
    }

    private Intent buildBrowseIntent(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        intent.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true);

        return intent;
    }

    /**
     * Depth-first search with an explicit stack: multipart bodies push their children and only
     * leaf parts are compared, so a container's own Content-ID never matches. Children are popped
     * in reverse order, so later siblings are checked first; returns null when nothing matches.
     */
    private Part findPartByContentId(String contentId) {
        Stack<Part> partsToCheck = new Stack<Part>();
        partsToCheck.push(this.part);
        while (!partsToCheck.isEmpty()) {
            Part part = partsToCheck.pop();
            Body body = part.getBody();
            if (body instanceof Multipart) {
                Multipart multiPart = (Multipart) body;
                for (Part bodyPart : multiPart.getBodyParts()) {
                    partsToCheck.push(bodyPart);
                }

            } else {
                if (contentId.equals(part.getContentId())) {
                    return part;
                }
            }

        }
        return null;
    }

    /**
     * Lollipop and later: FLAG_ACTIVITY_NEW_DOCUMENT opens the link as its own entry in recents.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class ModernWebViewClient extends MailWebViewClient {
        protected ModernWebViewClient(Part part) {
            super(part);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return buildResponse(view, uri);
        }

        @Override
        protected void configureIntent(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
    }

    /**
     * Older platforms: uses the deprecated string hook and the CLEAR_WHEN_TASK_RESET flag, which
     * the newer flag replaced.
     */
    private static class LegacyWebViewClient extends MailWebViewClient {
        protected LegacyWebViewClient(Part part) {
            super(part);
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
            Uri uri = Uri.parse(urlString);

            return buildResponse(view, uri);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void configureIntent(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }
    }

}
