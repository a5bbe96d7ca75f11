/*
 * Turns a choice in the read-status remind menu into a remind request for the note's taskId and
 * then dismisses the dialog. The type code sent for a position depends on whether the list has
 * unregistered members.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;
import android.widget.AdapterView;

class ReadStatusMenuListener implements AdapterView.OnItemClickListener {

    final NoteReadStatusActivity activity;

    ReadStatusMenuListener(NoteReadStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which,
                            long id) {

        // With unregistered members, positions 0 and 1 send types 1 and 2, so type 0 is never
        // sent; otherwise positions 0, 1 and 2 send the same numbers. Any other position leaves
        // the dialog open.
        if (activity.hasUnregisteredMember()) { // 含未注册用户时
            switch (which) {
                case 0:
                    NoteReadStatusActivity.requestRemind(activity, activity.note.taskId, 1);
                    activity.alertDialog.dismiss();
                    break;

                case 1:
                    NoteReadStatusActivity.requestRemind(activity, activity.note.taskId, 2);
                    activity.alertDialog.dismiss();
                    break;
                default:
                    break;
            }
        } else {
            switch (which) {
                case 0:
                    NoteReadStatusActivity.requestRemind(activity, activity.note.taskId, 0);
                    activity.alertDialog.dismiss();
                    break;

                case 1:
                    NoteReadStatusActivity.requestRemind(activity, activity.note.taskId, 1);
                    activity.alertDialog.dismiss();
                    break;

                case 2:
                    NoteReadStatusActivity.requestRemind(activity, activity.note.taskId, 2);
                    activity.alertDialog.dismiss();
                    break;

                default:
                    break;
            }
        }

    }
}
