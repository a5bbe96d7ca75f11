/*
 * Requests the next page of trade records once the list comes to rest with its last item visible.
 * If the last page has already arrived, it shows a no-more-data footer instead.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;
import android.widget.AbsListView;

import com.belrebex.uban.R;

class BonusConvertRecordScrollListener implements AbsListView.OnScrollListener{

   final BonusConvertRecordActivity activity;

   BonusConvertRecordScrollListener(BonusConvertRecordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // This fires only when scrolling has stopped and the final position is on screen, not during
      // a fling.
      if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
            && view.getLastVisiblePosition() == view.getCount() - 1){
         activity.footerView.setVisibility(View.VISIBLE);
         // loading holds the isLast flag of the latest page, so true here means nothing more to
         // request.
         if (activity.loading){
            activity.footerProgress.setVisibility(View.INVISIBLE);
            activity.footerText.setText(activity.getText(R.string.no_more_data));
         }else {
            // The id of the last loaded record is sent as the cursor.
            activity.requestTradeRecords(activity.bonusId);
         }

      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

   }
}
