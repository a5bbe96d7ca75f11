/*
 * Last step of the user lookup chain. When the login check reports false, it shows referView on
 * the chat activity, reached through the person and friend callbacks.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;

class LoginCheckCallback extends ContextApiCallback {

    final PersonDetailCallback personCallback;

    LoginCheckCallback(PersonDetailCallback personCallback, Context context) {
        super(context);
        this.personCallback = personCallback;
    }

    @Override
    public void onDataSuccess(Object data) {
        onLoginChecked((Boolean) data);
    }

    public void onLoginChecked(Boolean object) {
        // A true result leaves referView as it is, and a null result throws on unboxing.
        if (!object) {
            personCallback.friendCallback.activity.referView.setVisibility(View.VISIBLE);
        }
    }

}
