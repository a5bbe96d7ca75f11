/*
 * Adapts ApiCallback so that results and errors are dropped once an Activity context has started
 * finishing. Otherwise, a success goes to the subclass's onDataSuccess and an error becomes a
 * toast of the server message.
 */
package com.belrebex.framework.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ApiCallback;

/**
 *
 * Description:回调 异常和 错误码统一处理
 */
public abstract class ContextApiCallback<T> implements ApiCallback<T> {

    private Context mContext;
    /**
     * Set by the two-argument constructor and left public; nothing in this class reads it.
     */
    public boolean isCancel;

    public ContextApiCallback(Context context) {
        mContext = context;
    }

    public ContextApiCallback(Context context, boolean isCancel) {
        mContext = context;
        this.isCancel = isCancel;
    }

    @Override
    public void onDataReceived(T data) {
        // A null or non-Activity context skips this check and always forwards the data.
        if(mContext != null && mContext instanceof Activity){
            if(((Activity) mContext).isFinishing()){
                return;
            }
        }

        onDataSuccess(data);
    }

    public abstract void onDataSuccess(T data);

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        if(mContext != null && mContext instanceof Activity){
            if(((Activity) mContext).isFinishing()){
                return;
            }
        }
        // 错误码100不提示
        if(errorCode != 100) {
            // A null or empty message shows nothing, so the error passes silently.
            if(!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(mContext, errorMsg);
            }
        }
    }

}
