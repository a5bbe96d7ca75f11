/*
 * Shows an avatar as a Fresco image clipped to a circle or rounded rectangle, or else a colored
 * shape with name initials or an icon. Each entry point clears state, through resetState or by
 * setting fields, then picks a URL and passes it to loadUrl. The URL is the given one, the current
 * organization avatar when it is an http address, or the file-system address built from the uid.
 * The load callback sets imageLoaded only while its URL is still the current one. onDraw chooses
 * between the clipped image and the placeholder by imageLoaded and placeholderText, and most
 * public methods further down just forward to these few.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import java.util.Random;

public class AvatarImageView extends SimpleDraweeView {
    /**
     * Initials for the placeholder; while non-empty, onDraw shows the placeholder until an image
     * is loaded.
     */
    private String placeholderText;
    private int bgColor;
    private int placeholderResId;
    private Paint circlePaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    /**
     * Set by the image setters and the load callback; together with placeholderText it picks the
     * branch onDraw draws.
     */
    private boolean imageLoaded;
    private static final Xfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * URL of the current load; "" after a reset, which makes callbacks from earlier loads be
     * ignored.
     */
    private String url;
    /**
     * In the units setTextSize takes, which it multiplies by density.
     */
    private float fontSize = 15;
    private int[] bgColors;
    /**
     * 0 draws the background and the image mask as a circle; any other value is the corner radius
     * in pixels of a rounded rectangle.
     */
    private int cornerRadius;
    public static final float DEFAULT_FONT_SIZE = 15f;
    /**
     * Called when the current load finishes, both on success and on failure.
     */
    private AvatarClickCallback imgLoadListener;

    public void setOnImgLoadListener(AvatarClickCallback imgLoadListener) {
        this.imgLoadListener = imgLoadListener;
    }

    public interface AvatarClickCallback {
        void onImgLoaded();
    }

    public AvatarImageView(Context context) {
        this(context, null);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView, defStyle, 0);
        // -1 marks a missing attribute. fontSize then falls back to DEFAULT_FONT_SIZE (15).
        float size = a.getDimension(0, -1);
        if (size >= 0) {
            // getDimension returns pixels, so dividing by density gives the units setTextSize
            // expects: 30 px at density 2 gives 15.
            fontSize = size / getResources().getDisplayMetrics().density;
        } else {
            fontSize = DEFAULT_FONT_SIZE;
        }
        a.recycle();
        // Palette that pickBgColor indexes into.
        bgColors = getResources().getIntArray(R.array.avatar_bg_arrays);
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(false);
        // DST_IN keeps the layer's pixels only where the mask drawn with this paint is opaque,
        // which clips the image to the mask shape.
        bitmapPaint.setXfermode(dstInXfermode);
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        // Uses fontSize as it stands at this point, the field's initial 15, scaled by density.
        setTextSize(fontSize);
        // Caiyun accounts keep cornerRadius at 0 and get circles; all others get 6 dp corners.
        if (!AccountManager.getInstance().isCaiyun()) {
            cornerRadius = (int) (6 * getResources().getDisplayMetrics().density);
        }
    }

    /**
     * With an empty avatar no load starts and url stays "", so only the placeholder is drawn.
     */
    public void showAvatar(String showname, String avatar) {
        resetState(showname);
        if (!TextUtils.isEmpty(avatar)) {
            loadUrl(avatar);
        }
        invalidate();
    }

    /**
     * The URL is stored before the controller is built so the new callback, which holds the same
     * string, passes the match check in ImageLoadCallback.
     */
    private void loadUrl(String url) {
        this.url = url;
        Uri uri = Uri.parse(this.url);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new ImageLoadCallback(url))
                .setUri(uri)
                .build();
        setController(controller);
    }

    /**
     * An orgId of 0 or less skips the organization lookup. An empty or "0" uid loads nothing. An
     * organization avatar that is blank or not http falls back to the uid address.
     */
    public void showOrgAvatar(long orgId, String showname, String uid) {
        resetState(showname);
        String orgAvatar = "";
        if (orgId > 0) {
            orgAvatar = AccountManager.getInstance().getCurrentOrgAvatar(orgId);
        }
        if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {
            if (StringUtils.isBlank(orgAvatar) || !orgAvatar.startsWith("http")) {
                loadUrl(UrlConfig.FILESYSTEM_HTTP_BASE + "sfs/avatar?uid=" + uid);
            } else {
                loadUrl(orgAvatar);
            }
        }
        invalidate();
    }

    /**
     * Loads the uid address without checking the uid or looking up an organization avatar.
     */
    public void showUserAvatar(String showname, String uid) {
        resetState(showname);
        loadUrl(UrlConfig.FILESYSTEM_HTTP_BASE + "sfs/avatar?uid=" + uid);
        invalidate();
    }

    /**
     * Clearing the loaded flag and the URL first means an older load that finishes later no longer
     * matches url and cannot mark this view loaded.
     */
    private void resetState(String showname) {
        imageLoaded = false;
        placeholderResId = 0;
        placeholderText = StringUtils.abbreviateName(showname);
        // The same first initial always gives the same color; see pickBgColor.
        bgColor = pickBgColor(placeholderText);
        url = "";
    }

    public void showConversationAvatar(String showname, String uid) {
        resetState(showname);
        if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {
            String orgAvatar = AccountManager.getInstance().getCurrentOrgAvatar();
            // A system conversation uses the uid address even when an organization avatar exists.
            if (StringUtils.isBlank(orgAvatar) || !orgAvatar.startsWith("http") || ServiceManager.getInstance().getConversationManager().isSystem(uid)) {
                loadUrl(UrlConfig.FILESYSTEM_HTTP_BASE + "sfs/avatar?uid=" + uid);
            } else {
                loadUrl(orgAvatar);
            }
        }
        invalidate();
    }

    /**
     * Acts only when no organization avatar is set, the case where the uid address is what gets
     * loaded. It then removes that address from the memory cache and from both disk caches, keyed
     * by the URI string.
     */
    public static void evictAvatarCache(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            String orgAvatar = AccountManager.getInstance().getCurrentOrgAvatar();
            if (StringUtils.isBlank(orgAvatar)) {
                String avatarUrl = UrlConfig.FILESYSTEM_HTTP_BASE + "sfs/avatar?uid=" + uid;
                Uri uri = Uri.parse(avatarUrl);
                SimpleCacheKey cacheKey = new SimpleCacheKey(uri.toString());
                Fresco.getImagePipeline().evictFromMemoryCache(uri);
                Fresco.getImagePipelineFactory().getImagePipeline().evictFromMemoryCache(uri);
                Fresco.getImagePipelineFactory().getMainDiskStorageCache().remove(cacheKey);
                Fresco.getImagePipelineFactory().getSmallImageDiskStorageCache().remove(cacheKey);
            }
        }
    }

    /**
     * Icon-only placeholder: the non-empty text "aa" sends onDraw to the placeholder branch, where
     * a non-zero placeholderResId draws the icon instead of text.
     */
    public void setPlaceholder(int bgColor, int placeholderResId) {
        imageLoaded = false;
        url = "";
        this.bgColor = bgColor;
        this.placeholderResId = placeholderResId;
        this.placeholderText = "aa";
        invalidate();
    }

    /**
     * Like setPlaceholder, but it also starts a load chosen as in showConversationAvatar, without
     * the system-conversation check.
     */
    public void setPlaceholderAndUrl(int bgColor, int placeholderResId, String uid) {
        imageLoaded = false;
        this.bgColor = bgColor;
        this.placeholderResId = placeholderResId;
        this.placeholderText = "aa";
        if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {
            String orgAvatar = AccountManager.getInstance().getCurrentOrgAvatar();
            if (StringUtils.isBlank(orgAvatar) || !orgAvatar.startsWith("http")) {
                loadUrl(UrlConfig.FILESYSTEM_HTTP_BASE + "sfs/avatar?uid=" + uid);
            } else {
                loadUrl(orgAvatar);
            }
        }
        invalidate();
    }

    public void setNameAndPlaceholder(String name, int placeHolder) {
        imageLoaded = false;
        url = "";
        placeholderText = StringUtils.abbreviateName(name);
        bgColor = pickBgColor(placeholderText);
        placeholderResId = placeHolder;
        invalidate();
    }

    public int getBgColor() {
        return bgColor;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Any non-null image counts as loaded, so onDraw shows it instead of the placeholder.
        if (bm != null) imageLoaded = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) imageLoaded = true;
    }

    @Override
    public void setImageURI(Uri uri) {
        // Goes through loadUrl so URI loads also use the match-checked callback; a null URI leaves
        // url "", which onImageSet never accepts.
        if (uri == null) {
            loadUrl("");
        } else {
            loadUrl(uri.toString());
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (resId != 0) imageLoaded = true;
    }

    /**
     * E.g. 15 at density 3 gives a 45 px paint size.
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().density);
    }

    public void setRadius(int radius) {
        this.cornerRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Image branch, taken once an image is loaded or when there are no initials to draw.
        if (TextUtils.isEmpty(placeholderText) || imageLoaded) {
            try {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // The offscreen layer makes the DST_IN mask clip only the drawable just drawn,
                    // not pixels already on the canvas below the view.
                    int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    drawable.draw(canvas);
                    canvas.drawBitmap(createMask(), 0f, 0f, bitmapPaint);
                    canvas.restoreToCount(saveCount);
                } else {
                    drawBackground(canvas);
                    Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                    // Centers the font box vertically: with height 100, top -40 and bottom 10,
                    // baseline = (100 - 10 - 40) / 2 + 40 = 65, leaving 25 px above and 25 px
                    // below.
                    int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    if (!TextUtils.isEmpty(placeholderText))
                        canvas.drawText(placeholderText, getWidth() / 2, baseline, textPaint);
                }
            } catch (Exception e) {
            } catch (Throwable t) {
            }
        } else {
            // Placeholder branch: the background shape, then either the centered icon bitmap or
            // the centered initials.
            drawBackground(canvas);
            if (placeholderResId != 0) {
                try {
                    // Decoded on every draw and drawn at its natural size, offset by half the
                    // leftover space on each axis.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), placeholderResId);
                    if (bitmap != null) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        int pw = getWidth();
                        int ph = getHeight();
                        canvas.drawBitmap(bitmap, (pw - w) / 2, (ph - h) / 2, null);
                    }
                } catch (Exception e) {
                }
            } else {
                Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(placeholderText, getWidth() / 2, baseline, textPaint);
            }
        }
    }

    /**
     * Seeds Random with the first character's code, so the same first character always gives the
     * same palette index; an empty name gives black.
     */
    public int pickBgColor(String userName) {
        int color = Color.BLACK;
        if (!TextUtils.isEmpty(userName)) {
            Character character = userName.charAt(0);
            color = bgColors[new Random(character).nextInt(bgColors.length)];
        }
        return color;
    }

    /**
     * A circle as wide as the view when cornerRadius is 0, else a rounded rectangle filling the
     * view.
     */
    private void drawBackground(Canvas canvas) {
        circlePaint.setColor(bgColor);
        if (cornerRadius == 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, circlePaint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0,
                    getWidth(), getHeight()), cornerRadius, cornerRadius, circlePaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * With cornerRadius 0, radii of half the width and half the height turn the rounded rectangle
     * into an oval that fills the view, which is a circle when the view is square.
     */
    private Bitmap createMask() {
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (cornerRadius == 0) {
            canvas.drawRoundRect(new RectF(0, 0,
                    getWidth(), getHeight()), getWidth() / 2, getHeight() / 2, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0,
                    getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
        }
        return mask;
    }

    /**
     * Bound to the URL it was made for, so results of loads that were replaced are dropped.
     */
    class ImageLoadCallback extends BaseControllerListener {
        String expectedUrl;

        public ImageLoadCallback(String url) {
            expectedUrl = url;
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            onImageSet(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            onIntermediateSet(id, (ImageInfo) imageInfo);
        }

        public void onImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (imageInfo != null && !TextUtils.isEmpty(url) && expectedUrl.equals(url)) {
                imageLoaded = true;
                if (imgLoadListener != null) {
                    imgLoadListener.onImgLoaded();
                }
                invalidate();
            }
        }

        public void onIntermediateSet(String id, ImageInfo imageInfo) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // A failure also notifies the listener but does not invalidate, so the placeholder
            // stays as drawn.
            if (!TextUtils.isEmpty(url) && expectedUrl.equals(url)) {
                imageLoaded = false;
                if (imgLoadListener != null) {
                    imgLoadListener.onImgLoaded();
                }
            }
        }
    }

    /**
     * An http address is loaded as it is; anything else is taken for a uid, as for a conversation.
     */
    public void setAvatar(String showname, String uidOrUrl) {
        if (uidOrUrl != null && uidOrUrl.startsWith("http")) {
            showAvatar(showname, uidOrUrl);
        } else {
            showConversationAvatar(showname, uidOrUrl);
        }
    }

    public void setAvatarInfo(String showname, String uid) {
        setAvatar(showname, uid);
    }

    public void setAvatarByUid(String showname, String uid) {
        setAvatar(showname, uid);
    }

    public void bindUser(String showname, String uid) {
        setAvatar(showname, uid);
    }

    public void setUserAvatar(String showname, String uid) {
        showUserAvatar(showname, uid);
    }

    public void loadAvatarByUid(String showname, String uid) {
        showUserAvatar(showname, uid);
    }

    public void loadAvatarByUrl(String showname, String url) {
        showAvatar(showname, url);
    }

    public void setOrgAvatar(long orgId, String showname, String uid) {
        showOrgAvatar(orgId, showname, uid);
    }

    public void setBusinessCardAvatar(String showname, String cardImageUrl) {
        showAvatar(showname, cardImageUrl);
    }

    /**
     * Draws the initials of the remark when there is one, else of the name; no image is loaded.
     */
    public void setRemarkAvatar(String name, String remark) {
        resetState(TextUtils.isEmpty(remark) ? name : remark);
        invalidate();
    }

    public void setAvatarWithRemark(String name, String remark) {
        setRemarkAvatar(name, remark);
    }

    public void setDefaultAvatar(String name, int placeHolder) {
        setNameAndPlaceholder(name, placeHolder);
    }

    public void setNameAvatar(String name, int placeHolder) {
        setNameAndPlaceholder(name, placeHolder);
    }

    public void showName(String name, int placeHolder) {
        setNameAndPlaceholder(name, placeHolder);
    }

    public void setDefaultAvatar(int bgColor, int placeholderResId, String uid) {
        setPlaceholderAndUrl(bgColor, placeholderResId, uid);
    }

    public void showIcon(int bgColor, int placeholderResId) {
        setPlaceholder(bgColor, placeholderResId);
    }

    public void setIconAvatar(int bgColor, int placeholderResId) {
        setPlaceholder(bgColor, placeholderResId);
    }

    public void setSecurityAvatar(int bgColor, int placeholderResId) {
        setPlaceholder(bgColor, placeholderResId);
    }

    public void setIcon(int bgColor, int placeholderResId) {
        setPlaceholder(bgColor, placeholderResId);
    }

    public static void clearAvatarCache(String uid) {
        evictAvatarCache(uid);
    }

    public boolean hasAvatar() {
        return imageLoaded;
    }

    public boolean hasCustomAvatar() {
        return imageLoaded;
    }

    /**
     * "" after any reset; otherwise the last URL passed to loadUrl.
     */
    public String getUrl() {
        return url;
    }
}
