/*
 * Carries the deleted cloud contact in one public field set by the constructor.
 */
package com.belrebex.framework.event;

import com.belrebex.framework.vo.contacts.CloudContactVo;

/**
 * A cloud contact was deleted.
 */
public class EventContactDeleted {
    public CloudContactVo contact;

    public EventContactDeleted(CloudContactVo contact) {
        this.contact = contact;
    }
}
