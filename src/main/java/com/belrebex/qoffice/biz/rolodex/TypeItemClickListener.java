/*
 * Returns the tapped type to the card editor. The adapter item is cast to String, put in the
 * "select" extra and delivered with result code 11, and then the picker closes.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final ActSelectTypeActivity typeActivity;

    TypeItemClickListener(ActSelectTypeActivity typeActivity) {

        this.typeActivity = typeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = (String) parent.getAdapter().getItem(position);
        // setResult delivers only the extras to the caller; the explicit target class does not
        // route the result.
        Intent intent = new Intent(typeActivity, ActCardEditActivity.class);
        intent.putExtra("select", text);
        typeActivity.setResult(11, intent);
        typeActivity.finish();
    }
}
