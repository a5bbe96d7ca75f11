/*
 * Shares images and web page links to WeChat, either to a chat or to the timeline. Each share
 * lazily creates the API object from the application context. If the WeChat package is not
 * installed, it shows a toast instead. Otherwise it registers the app id and sends a
 * SendMessageToWX request with a time-based transaction id. shareWebpageWithThumb looks for a
 * thumbnail in the memory cache or uses the bundled logo, and starts a background download only
 * when neither yields a bitmap.
 */
package com.belrebex.qoffice.biz.setting.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.belnevio.freeza.image.cache.BitmapMemoryCache;
import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.ImageUtils;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.util.AppInstallChecker;
import com.belrebex.uban.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.HttpURLConnection;
import java.net.URL;

public class WeChatShareHelper {
  private IWXAPI api;
  private static WeChatShareHelper instance;

  private WeChatShareHelper() {

  }

  public static WeChatShareHelper getInstance() {
    if (instance == null) {
      instance = new WeChatShareHelper();
    }
    return instance;
  }

  /**
   * 微信分享
   * 
   * @param context
   * @param toSession true发送给微信好友；false发送到朋友圈
   */

  public void shareImage(Context context, boolean toSession, Bitmap bm) {
    ensureApi(context);
    if (!AppInstallChecker.isAppInstalled(context, context.getString(R.string.wechat_packageName))) {
      ToastUtils.showToast(context, context.getString(R.string.no_wechat));
    } else if (api != null) {
      api.registerApp("YOUR_WECHAT_APP_ID");
      // 初始化一个WXImageObject对象
      WXImageObject imgObj = new WXImageObject();

      imgObj.imageData = ImageUtils.bitmapToBytes(bm, false);

      WXMediaMessage msg = new WXMediaMessage(imgObj);
      msg.mediaObject = imgObj;

      // The thumbnail is a separate 90x90 copy, scaled without filtering or keeping the aspect
      // ratio. A 400x200 image therefore becomes a squashed 90x90 square.
      Bitmap thumb = Bitmap.createScaledBitmap(bm, 90, 90, false);
      msg.thumbData = ImageUtils.bitmapToBytes(thumb, true);

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = buildTransaction("img");
      req.message = msg;
      req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

      api.sendReq(req);
    }
  }

  public void shareWebpage(Context context, boolean toSession, String title, String content, Bitmap thumbImage, String weblink) {
    ensureApi(context);
    
    if (!AppInstallChecker.isAppInstalled(context, context.getString(R.string.wechat_packageName))) {
      ToastUtils.showToast(context, context.getString(R.string.no_wechat));
    } else if (api != null) {
      api.registerApp("YOUR_WECHAT_APP_ID");
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = weblink;

      WXMediaMessage msg = new WXMediaMessage(webpage);
      msg.title = title;
      msg.description = content;

      if (thumbImage != null) {
        msg.setThumbImage(thumbImage);
      }

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = buildTransaction("webpage");
      req.message = msg;
      req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

      api.sendReq(req);
    }
  }
  
  public void shareWebpageWithThumb(Context context, boolean toSession, String title, String content, String thumbImage,
      String weblink) {
    Bitmap bitmap = null;
    // For a URL, the bitmap is looked up in memory with the URL as key, after making sure the
    // image cache exists. An empty URL decodes the bundled logo instead.
    if(!TextUtils.isEmpty(thumbImage)){
      AppRuntime.getInstance().initImageCache();
      bitmap = BitmapMemoryCache.getInstance(context, "image").getBitmap(thumbImage);
    }else{
      bitmap = BitmapFactory.decodeResource(YbApplication.getInstance().getResources(), R.drawable.logo);
    }
    
    // A hit shares at once on the calling thread. A miss starts an asynchronous download, so this
    // method returns before the share is sent.
    if(bitmap != null){
      shareWebpage(context, toSession, title, content, bitmap, weblink);
      return;
    }
    
     // The URL goes to the constructor, to use as the cache key for the result, and to execute, as
     // the address to download.
     new ShareWebpageTask(this, thumbImage, context, toSession, title, content, weblink).execute(thumbImage);
  }

  private String buildTransaction(final String type) {
    // Appends the current time in milliseconds to the type, so "img" at time 12345 gives
    // "img12345". A null type yields only the time.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  private void ensureApi(Context context) {
    if (api == null) {
      api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID");
    }
  }

  /**
   * Loads one bitmap in the background from the first URL given to execute and passes it, possibly
   * null, to onBitmapLoaded on the UI thread. Subclasses override onBitmapLoaded to use it.
   */
  public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    // Should be run on UI thread
    protected void onBitmapLoaded(final Bitmap bitmap) {
    }

    @Override
    protected Bitmap doInBackground(final String... params) {
      return loadBitmap(params);
    }

    protected Bitmap loadBitmap(final String... urls) {
      return fetchBitmap(urls[0]);
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
      onBitmapLoaded(bitmap);
    }

    private Bitmap fetchBitmap(final String url) {
      Bitmap bitmap = null;

      try {
        // The Volley cache is checked first. The network is used only when there is no entry or
        // its bytes do not decode to a bitmap.
        com.android.volley.Cache.Entry entry = AppRuntime.getInstance().getCache().get(url);
        if (entry != null && entry.data != null) {
          bitmap = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
          if (bitmap != null) {
            return bitmap;
          }
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        bitmap = BitmapFactory.decodeStream(connection.getInputStream());
      } catch (final Exception e) {
        e.printStackTrace();
      }

      return bitmap;
    }
  }

}
