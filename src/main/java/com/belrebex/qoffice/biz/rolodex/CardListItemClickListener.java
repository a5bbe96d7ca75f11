/*
 * Opens the card show screen for a tapped upload list row. It does so only when that card's status
 * is upload_failed or identified_failed; taps on rows with any other status do nothing.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.qoffice.biz.rolodex.model.CardStatus;

class CardListItemClickListener implements AdapterView.OnItemClickListener {
    final ActUploadList uploadListActivity;

    CardListItemClickListener(ActUploadList uploadListActivity) {

        this.uploadListActivity = uploadListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to BCradInfo, and a null item is then skipped by the status
        // check.
        BCradInfo info = (BCradInfo) parent.getAdapter().getItem(position);
        if (info != null && (info.getStatus().equals(CardStatus.upload_failed.toString()) || info.getStatus().equals
                (CardStatus.identified_failed.toString()))) {
            Intent intent = new Intent(uploadListActivity, ActCardShow.class);
            // The whole card is put under the key "BCradInfo", which compiles only because
            // BCradInfo is Serializable or Parcelable.
            intent.putExtra("BCradInfo", info);
            uploadListActivity.startActivity(intent);
        }
    }
}
