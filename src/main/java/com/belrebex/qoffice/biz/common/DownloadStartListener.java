/*
 * Opens a WebView download by handing its URL to another app through an ACTION_VIEW intent, which
 * the owning fragment starts only after the helper reports that some activity can handle it.
 */
package com.belrebex.qoffice.biz.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.belrebex.qoffice.util.AppHelper;

class DownloadStartListener implements DownloadListener {

  final CommonWebviewFragment fragment;

  DownloadStartListener(CommonWebviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition,
      String mimetype, long contentLength) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Only video and audio downloads put their MIME type on the intent; any other download is
    // matched by its URI alone.
    if (mimetype.startsWith("video") || mimetype.startsWith("audio")) {
      intent.setDataAndType(Uri.parse(url), mimetype);
    } else {
      intent.setData(Uri.parse(url));
    }

    try {
      if (AppHelper.isIntentResolvable(fragment.getActivity(), intent))
        fragment.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    } catch (Exception e) {
      
    }
  }

}
