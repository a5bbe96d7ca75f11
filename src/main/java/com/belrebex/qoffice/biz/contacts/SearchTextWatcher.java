/*
 * Debounces searches typed into the field. Each non-empty change logs an analytics event, cancels
 * the pending task, posts a new SearchTask 50 ms later on the app handler, and shows the clear
 * icon. An empty field hides the icon and returns to the search fragment.
 */
package com.belrebex.qoffice.biz.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevio.freeza.AppRuntime;
import com.umeng.analytics.MobclickAgent;

class SearchTextWatcher implements TextWatcher {

    final SelectPersonActivity activity;

    SearchTextWatcher(SelectPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            MobclickAgent.onEvent(activity, "selectpeople_search_click");
            // Removing the earlier task means only the last text typed within 50 ms gets searched.
            if (activity.searchTask != null) {
                AppRuntime.getInstance().getHandler().removeCallbacks(activity.searchTask);
            }
            // SearchTask is an inner class of the activity, so it is created through the activity
            // instance.
            activity.searchTask = activity.new SearchTask(s.toString(), 0);
            AppRuntime.getInstance().getHandler().postDelayed(activity.searchTask, 50);
            activity.deleteImage.setVisibility(View.VISIBLE);
        } else {
            activity.deleteImage.setVisibility(View.GONE);
            activity.returnToSearchFragment();
        }
    }
}
