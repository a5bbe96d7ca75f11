/*
 * Bundles a mail to share with its preview text and send time, filling blanks with localized
 * placeholders.
 */
package com.belrebex.mail.vo;

import android.text.TextUtils;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.email.MailContent;
import com.belrebex.uban.R;

public class MailShareVO {

    public final MailContent emailShareReq;
    public final String preview;
    public final long sendTime;

    public MailShareVO(MailContent emailShareReq, String preview, long sendTime) {
        this.emailShareReq = emailShareReq;
        // Changes the passed MailContent itself: an empty or null subject becomes the no-subject
        // text, and every holder of that object sees it.
        if (TextUtils.isEmpty(emailShareReq.getSubject())) {
            emailShareReq.setSubject(BaseApplication.getInstance().getString(R.string.general_no_subject));
        }
        this.preview = TextUtils.isEmpty(preview) ? BaseApplication.getInstance().getString(R.string.general_no_content) : preview;
        this.sendTime = sendTime;
    }


}
