/*
 * A debounced click handler made by the people-list view binder. Each tap that passes the debounce
 * calls the activity's goChat, and the binder reference is only stored.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatClickListener extends DebouncingOnClickListener {
   final PeopleListActivity$$ViewBinder binder;
   final PeopleListActivity activity;

   ChatClickListener(PeopleListActivity$$ViewBinder binder, PeopleListActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   public void doClick(View view) {
      this.activity.goChat();
   }
}
