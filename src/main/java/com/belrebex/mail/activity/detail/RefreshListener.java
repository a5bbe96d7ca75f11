/*
 * Pull-to-refresh callback for the mail list. While the adapter is still loading more items it
 * only shows a loading toast; otherwise it reloads messages through loadMessages(false).
 */
package com.belrebex.mail.activity.detail;

import com.belrebex.qoffice.widget.refreshlist.PullToRefreshBase;
import com.belrebex.uban.R;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
  final MailListActivity activity;

  RefreshListener(MailListActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    if (activity.adapter.isLoadingMore()) {
			activity.showToast2(R.string.mail_loading);
		} else {
			activity.loadMessages(false);
		}
  }
}
