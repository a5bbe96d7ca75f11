package com.belrebex.qoffice.biz.login;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Callback of a login or register call that yields nothing but success: onSuccess runs with a
 * null result, and an error reaches onException with its number as text, which by default shows
 * the error the way ContextApiCallback does.
 */
public abstract class EntityCallback<T> extends ContextApiCallback<Void> {

    /**
     * @param context the screen whose finishing drops the result
     * @param owner   the screen that shows the outcome (the same one at every call)
     */
    public EntityCallback(Context context, Context owner) {
        super(context);
    }

    @Override
    public void onDataSuccess(Void data) {
        // The call yields Void, so T is never filled and onSuccess always receives null.
        onSuccess(null);
    }

    public abstract void onSuccess(T result);

    @Override
    public void onException(int errorCode, String errorMsg) {
        // The number goes to text and back, so a subclass overriding the String form sees every
        // error.
        onException(String.valueOf(errorCode), errorMsg);
    }

    public void onException(String errno, String desc) {
        // Text holding no number reaches the parent as 0.
        super.onException(StringUtils.parseInt(errno), desc);
    }
}
