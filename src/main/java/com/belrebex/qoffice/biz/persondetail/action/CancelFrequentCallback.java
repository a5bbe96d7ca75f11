/*
 * When the service reports that the contact was added to the frequent list, this callback marks
 * the favorite toggle as selected and sets its label to the cancel_fav string, so the next tap in
 * ContactActions.toggleFrequentContact removes the contact.
 */
package com.belrebex.qoffice.biz.persondetail.action;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

final class CancelFrequentCallback extends ContextApiCallback {
        final TextView favoriteView;
        final Activity activity;

        CancelFrequentCallback(Context context, TextView favoriteView, Activity activity) {
            super(context);
            this.favoriteView = favoriteView;
            this.activity = activity;
        }

        @Override
        public void onDataSuccess(Object data) {
            // The payload is cast to Void and is not read; only the view changes.
            showFavorited((Void) data);
        }

        public void showFavorited(Void o) {
            favoriteView.setSelected(true);
            favoriteView.setText(activity.getString(R.string.cancel_fav));
        }

    }
