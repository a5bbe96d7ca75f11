/*
 * When the service reports that the contact was removed from the frequent list, this callback
 * clears the favorite toggle's selection and sets its label to the set_fav string, so the next tap
 * in ContactActions.toggleFrequentContact adds the contact again.
 */
package com.belrebex.qoffice.biz.persondetail.action;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

final class SetFrequentCallback extends ContextApiCallback {
        final TextView favoriteView;
        final Activity activity;

        SetFrequentCallback(Context context, TextView favoriteView, Activity activity) {
            super(context);
            this.favoriteView = favoriteView;
            this.activity = activity;
        }

        @Override
        public void onDataSuccess(Object data) {
            // The payload is cast to Void and is not read; only the view changes.
            showUnfavorited((Void) data);
        }

        public void showUnfavorited(Void o) {
            favoriteView.setSelected(false);
            favoriteView.setText(activity.getString(R.string.set_fav));
        }
    }
