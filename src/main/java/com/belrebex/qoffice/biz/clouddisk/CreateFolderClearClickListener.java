/*
 * Click handler that empties the create-folder name field and hides the clear icon in one step,
 * changing both views on the activity.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;

class CreateFolderClearClickListener implements View.OnClickListener {
    final CreateFolderActivity activity;

    CreateFolderClearClickListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEditText.setText("");
        activity.clearImageView.setVisibility(View.GONE);
    }
}
