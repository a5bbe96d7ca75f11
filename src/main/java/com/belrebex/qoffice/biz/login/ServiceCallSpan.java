/*
 * Clickable text span on the guard device check screen; tapping the linked text starts a phone
 * call to a fixed number.
 */
package com.belrebex.qoffice.biz.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.belrebex.framework.common.SystemUtils;

class ServiceCallSpan extends ClickableSpan {
    final GuardDevicesCheckCodeActivity activity;

    ServiceCallSpan(GuardDevicesCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        SystemUtils.dialPhone(activity, "4000000000");
    }
}
