/*
 * Implements the file operations through three transports. Most methods wrap a Volley request
 * whose listener and error listener forward to the ApiCallback, then queue it with
 * AppRuntime.addRequest. downloadFile goes through xUtils HttpUtils instead. uploadAttach works on
 * a background thread: it hashes the file, asks EmailShare for an upload token and url, and
 * uploads with the Qiniu UploadManager when a token is returned, posting every result to the main
 * thread. getSpalashUrl pairs a splash object cached on disk with a network refresh that replaces
 * it.
 */
package com.belrebex.framework.service.file.impl;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Md5Util;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.belrebex.aace.StringHolder;
import com.belrebex.email.EmailShare;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.file.IFileManager;
import com.belrebex.framework.service.file.request.CheckAvatarRequest;
import com.belrebex.framework.service.file.request.DeleteAvatarRequest;
import com.belrebex.framework.service.file.request.DownloadRequest;
import com.belrebex.framework.service.file.request.SpalashRequest;
import com.belrebex.framework.service.file.request.UploadAvatarRequest;
import com.belrebex.framework.service.file.request.UploadDataRequest;
import com.belrebex.framework.service.file.request.UploadRequest;
import com.belrebex.framework.vo.data.SpalashVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import org.json.JSONObject;

import java.io.File;

/**
 * 文件操作manager
 */
public class FileManager implements IFileManager {

    /**
     * A null callback is allowed here; results are then dropped.
     */
    @Override
    public void upload(final String img, final ApiCallback<String> callback) {
        UploadRequest request = new UploadRequest(img, new Listener<String>() {

            @Override
            public void onResponse(String url) {
                // A response with a null or empty url counts as failure and is reported with code
                // 10000.
                if (!TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onDataReceived(url);
                    }
                }
                else {
                    if (callback != null) {
                        callback.onException(10000, "uplaod error");
                    }
                }

            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // Volley failures carry the error's code and the text ApiErrorHandler derives
                    // from it.
                    callback.onException(error.code, ApiErrorHandler.getErrorMessage(error));
                }

            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    @Override
    public void download(final String url, final String path, final ApiCallback<String> callback) {
        // The auth parameters go only into the request URL; the saved file name below uses the
        // bare url, so the same url always maps to the same file.
        String temp = AppHelper.appendAuthParams(url);

        DownloadRequest request = new DownloadRequest(temp, new Listener<byte[]>() {

            @Override
            public void onResponse(byte[] bytes) {
                // A null or empty body is reported as code 0 and nothing is written.
                if (bytes == null || bytes.length <= 0) {
                    if (callback != null) {
                        callback.onException(0, "error");
                    }
                    return;
                }

                // Stored as path/md5(url), and the same string is what the callback receives.
                DiskCacheUtil.saveBytes(bytes, path, Md5Util.getMd5(url));
                if (callback != null) {
                    callback.onDataReceived(path + File.separator + Md5Util.getMd5(url));
                }
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onException(error.code, ApiErrorHandler.getErrorMessage(error));
                }

            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    @Override
    public void uploadAvatar(final String img, final ApiCallback<Void> callback) {
        // The request's Void result carries no data, so success is reported as null.
        UploadAvatarRequest request = new UploadAvatarRequest(img, new Listener<Void>() {

            @Override
            public void onResponse(Void v) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onException(error.code, ApiErrorHandler.getErrorMessage(error));
                }

            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    @Override
    public void deleteAvatar(final ApiCallback<Void> callback) {
        DeleteAvatarRequest request = new DeleteAvatarRequest(new Listener<Void>() {

            @Override
            public void onResponse(Void v) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onException(error.code, ApiErrorHandler.getErrorMessage(error));
                }
            }
        });

        AppRuntime.getInstance().addRequest(request);

    }

    /**
     * Failures are not forwarded to the callback, so a caller that deletes on success, such as
     * DataClick, keeps the file.
     */
    @Override
    public void uploadData(final String img, final ApiCallback<Void> callback) {
        UploadDataRequest request = new UploadDataRequest(img, new Listener<Void>() {

            @Override
            public void onResponse(Void v) {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    @Override
    public void checkAvatar(final String url, final String img, final ApiCallback<Boolean> callback) {
        // The digest is appended with "&", so url must already carry a query string. Errors are
        // not forwarded to the callback.
        CheckAvatarRequest request = new CheckAvatarRequest(url + "&digest=" + img, new Listener<Boolean>() {

            @Override
            public void onResponse(Boolean result) {
                if (callback != null) {
                    callback.onDataReceived(result);
                }
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    @Override
    public void getSpalashUrl(final ApiCallback<SpalashVo> callback) {
        // a cached splash still valid now is delivered at once; the fresh one only if none was delivered
        SpalashVo tmpVo = (SpalashVo) DiskCacheUtil.readObject(BaseApplication.getInstance(), "spalash");
        // Records whether the cached splash was already delivered, so the network response does
        // not deliver a second time.
        boolean isFinish = false;
        long now = System.currentTimeMillis();
        if (tmpVo != null) {
            long begin = tmpVo.getBeginValidtime();
            long end = tmpVo.getEndValidtime();
            // A zero begin or end means no validity window, and such a cached object is not
            // delivered.
            if (begin == 0 || end == 0) {

            }
            else {
                // The bounds are inclusive and compared with the millisecond clock; with begin
                // 1000, end 2000 and now 1500 the cached object is delivered at once. The callback
                // is not null-checked, so it must be non-null.
                if (now >= begin && now <= end) {
                    isFinish = true;
                    callback.onDataReceived(tmpVo);
                }
            }
        }

        // Copies into finals for the listener, which checks the fresh object against the same
        // instant as the cache.
        final long curTime = now;
        final boolean finish = isFinish;
        SpalashRequest request = new SpalashRequest(new Listener<SpalashVo>() {

            @Override
            public void onResponse(SpalashVo vo1) {
                if (vo1 != null) {
                    // Every non-null response replaces the cache, even when it is not delivered
                    // now, so a later call can use it.
                    DiskCacheUtil.saveObject(BaseApplication.getInstance(), vo1, "spalash");
                    if (!finish) {
                        long begin = vo1.getBeginValidtime();
                        long end = vo1.getEndValidtime();
                        if (begin == 0 || end == 0) {

                        }
                        else {
                            if (curTime >= begin && curTime <= end) {
                                callback.onDataReceived(vo1);
                            }
                        }
                    }
                }
                else {
                    // A null response deletes the cached splash file, so the next call delivers
                    // nothing from disk.
                    File spalashFile = new File(DiskCacheUtil.getCacheDirPath(BaseApplication.getInstance()), "spalash");
                    DiskCacheUtil.deleteFile(spalashFile);
                }
            }

        }, new ErrorListener() {

            // On error the existing cache is left as it is and the callback is not called.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppRuntime.getInstance().addRequest(request);
    }

    @Override
    public HttpHandler<File> downloadFile(String url, String path, final ApiCallback<File> callback) {
        HttpUtils http = new HttpUtils();

        // The true argument asks xUtils to resume into an existing partial file at path.
        final HttpHandler<File> handler = http.download(url, path, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
                if (callback != null) {
                    callback.onDataReceived(responseInfo.result);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (callback != null) {
                    // Passes the total byte count as the first argument and the current byte count
                    // narrowed to int as the second.
                    callback.onProgress(total, (int) current);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                if (callback != null) {
                    // The code comes from the HttpException, or 0 when it is absent; the message
                    // is always the generic network text, and msg is not used.
                    callback.onException(error != null ? error.getExceptionCode() : 0, ApiErrorHandler.getDiskErrorMessage(new NetworkError()));
                }
            }
        });

        return handler;
    }

    @Override
    public void uploadAttach(final String path, final ApiCallback<String> callback) {

        // All the work, including hashing the file, runs off the main thread; each outcome is
        // posted back to it, and callback must be non-null.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                String md5 = Md5Util.getFileMd5(path);
                // An empty md5 stops the upload and reports code 1 with the localized attachment
                // error.
                if (TextUtils.isEmpty(md5)) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(1, BaseApplication.getInstance().getString(R.string.attachment_upload_error));
                        }
                    });
                    return;
                }
                final StringHolder token = new StringHolder();
                final StringHolder url = new StringHolder();
                // shareFile fills token and url through the holders, and a return of 0 is the only
                // success.
                int code = EmailShare.getInstance().shareFile(md5, token, url);
                if (code == 0) {
                    // With no token the file is not uploaded and the url from shareFile is
                    // delivered as it is.
                    if (StringUtils.isEmpty(token.getValue())) {
                        // This path posts to the main thread, like the upload and error paths.
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(url.getValue());
                            }
                        });
                        return;
                    }
                    UploadManager uploadManager = new UploadManager();
                    // The file is stored under its md5 as key; the final null passes no extra
                    // upload options.
                    uploadManager.put(new File(path), md5, token.getValue(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, final ResponseInfo info, JSONObject response) {
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the url from shareFile is delivered, not the key
                                    // from the upload response; on failure the response's status
                                    // code and error text are passed on.
                                    if (info.isOK()) {
                                        callback.onDataReceived(url.getValue());
                                    } else {
                                        if (info != null) {
                                            callback.onException(info.statusCode, info.error);
                                        } else {
                                            callback.onException(info.statusCode, BaseApplication.getInstance().getString(R.string.attachment_upload_error));
                                        }
                                        
                                    }
                                }
                            });
                        }
                    }, null);
                } else {
                    // Any non-zero code from shareFile reports code 1 with the localized
                    // attachment error.
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(1, BaseApplication.getInstance().getString(R.string.attachment_upload_error));
                        }
                    });
                }
            }
        });
    }
}
