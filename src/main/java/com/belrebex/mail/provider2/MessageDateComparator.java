/*
 * Orders messages newest first by internal date in milliseconds, for MailUtils.sortByDateDesc;
 * equal times compare as 0 and a null date throws.
 */
package com.belrebex.mail.provider2;

import com.belrebex.mail.model.MailMessage;

import java.util.Comparator;

final class MessageDateComparator implements Comparator<MailMessage> {
    @Override
    public int compare(final MailMessage lhs, final MailMessage rhs) {
        if (lhs.getInternalDate().getTime() > rhs.getInternalDate().getTime()) {
            return -1;
        } else if (lhs.getInternalDate().getTime() < rhs.getInternalDate().getTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
