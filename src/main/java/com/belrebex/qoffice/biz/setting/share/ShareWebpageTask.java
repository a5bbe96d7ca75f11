/*
 * Downloads a thumbnail for a WeChat web page share through WeChatShareHelper's inner
 * ThumbnailTask. On the UI thread it caches the bitmap under its URL, then performs the share with
 * whatever was loaded.
 */
package com.belrebex.qoffice.biz.setting.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.belnevio.freeza.image.cache.BitmapMemoryCache;

class ShareWebpageTask extends WeChatShareHelper.ThumbnailTask
{
    final Context context;
    final boolean toSession;
    final String title;
    final String content;
    final String weblink;
    final String thumbImage;
    
    ShareWebpageTask(WeChatShareHelper helper, String thumbImage, Context context, boolean toSession, String title, String content, String weblink)
    {
        // An inner-class subclass declared outside its outer class must bind to an outer instance,
        // which is done here with the given helper.
        helper.super();
        this.thumbImage = thumbImage;
        this.context = context;
        this.toSession = toSession;
        this.title = title;
        this.content = content;
        this.weblink = weblink;
    }
    
    @Override
    protected void onPostExecute(Bitmap paramBitmap)
    {
        onBitmapLoaded(paramBitmap);
    }

    @Override
    protected void onBitmapLoaded(Bitmap bitmap)
    {
      super.onBitmapLoaded(bitmap);
      // A null bitmap from a failed download is not cached, but the share still goes ahead, and
      // shareWebpage then simply sets no thumbnail.
      if (bitmap != null) {
        BitmapMemoryCache.getInstance(context, "image").putBitmap(thumbImage, bitmap);
      }
      WeChatShareHelper.getInstance().shareWebpage(context, toSession, title, content, bitmap, weblink);
    }
}
