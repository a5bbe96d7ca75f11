/*
 * A debounced click handler made by the people-list view binder. Each tap that passes the debounce
 * calls the activity's goCall, and the binder reference is only stored.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CallClickListener extends DebouncingOnClickListener {
   final PeopleListActivity$$ViewBinder binder;
   final PeopleListActivity activity;

   CallClickListener(PeopleListActivity$$ViewBinder binder, PeopleListActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   public void doClick(View view) {
      this.activity.goCall();
   }
}
