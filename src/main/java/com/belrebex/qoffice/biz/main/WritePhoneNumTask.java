package com.belrebex.qoffice.biz.main;

import com.belrebex.framework.async.task.BaseTask;

/**
 * Submits the phone number write as a background task when completed.
 */
class WritePhoneNumTask extends BaseTask {
    final MainActivity activity;

    WritePhoneNumTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Done after super.onComplete so base completion handling runs first.
        this.activity.submitTask("writePhoneNum", new WritePhoneNumCallback(this));
    }
}
