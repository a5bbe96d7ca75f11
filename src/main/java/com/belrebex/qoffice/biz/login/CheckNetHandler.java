/*
 * Turns the numbered step results of a network self-check into status text and colour on
 * CheckNetActivity, then starts the next step on that activity. Message codes chain in a fixed
 * order: 0 reports connectivity and calls checkIpTools, 1 or 2 reports the network type and calls
 * checkShine, and 3 or 4 reports the last check and calls showResults. Every handler method reads
 * and writes the activity's views directly.
 */
package com.belrebex.qoffice.biz.login;

import android.os.Handler;
import android.os.Message;

import com.belrebex.uban.R;

class CheckNetHandler extends Handler {
    /**
     * Holds the activity strongly; the handler both updates its views and calls its next check.
     */
    final CheckNetActivity activity;

    CheckNetHandler(CheckNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 1 and 2 are alternative outcomes of the same step, as are 3 and 4; unknown codes
        // are ignored.
        switch (msg.what) {
            case 0: {
                // For code 0, arg1 of zero means the connection is fine; any other value shows the
                // problem text and colour.
                if (msg.arg1 == 0) {
                    activity.tvNetResultState.setText(activity
                            .getString(R.string.net_normal));
                    activity.tvNetResultState.setTextColor(activity
                            .getResources().getColor(R.color.normal));
                } else {
                    activity.tvNetResultState.setText(activity.getString(R.string.net_problem));
                    activity.tvNetResultState.setTextColor(activity
                            .getResources().getColor(R.color.setting_new_msg));
                }
                activity.checkIpTools();
                break;
            }
            case 1: {
                // Starting i at the array length makes the unknown-type fallback below apply when
                // the page markers are missing and the loop never runs.
                int i = activity.netTypes.length;
                String result = msg.obj.toString();
                // 网络状态
                int startIndex = result.indexOf("</td><td align=\"center\">");
                // Searching from startIndex finds the row end after that cell; the substring keeps
                // the opening marker and everything up to the row end.
                int endIndex = result.indexOf("</td></tr>", startIndex);
                if (startIndex >= 0 && endIndex > 0) {
                    String tmps = result.substring(startIndex, endIndex);
                    // The first netTypes entry found in the cell wins, so entries earlier in the
                    // array take priority when several match.
                    for (i = 0; i < activity.netTypes.length; i++) {
                        int idx = tmps.indexOf(activity.netTypes[i]);
                        if (idx != -1) {
                            activity.tvTypeResultState.setText(activity.netTypes[i]);
                            break;
                        }
                    }
                }
                // i reaches the length either when nothing matched or when the loop was skipped.
                if (i == activity.netTypes.length) {
                    activity.tvTypeResultState.setText(activity.getString(R.string.net_type_unknow));
                }
                activity.checkShine();
                break;
            }
            case 2: {
                activity.tvTypeResultState.setText(activity.getString(R.string.net_problem));
                activity.tvTypeResultState.setTextColor(activity.getResources().getColor(R.color.setting_new_msg));
                activity.checkShine();
                break;
            }
            case 3: {
                activity.tvShineResultState.setText(activity.getString(R.string.net_normal));
                activity.tvShineResultState.setTextColor(activity.getResources()
                        .getColor(R.color.normal));
                activity.showResults();
                break;
            }
            case 4: {
                activity.tvShineResultState.setText(activity.getString(R.string.net_problem));
                activity.tvShineResultState.setTextColor(activity.getResources()
                        .getColor(R.color.setting_new_msg));
                activity.showResults();
                break;
            }
            default:
                break;
        }
    }
}
