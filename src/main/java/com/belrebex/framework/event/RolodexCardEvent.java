package com.belrebex.framework.event;

/**
 * A business card was identified; status is "200" on success.
 */
public class RolodexCardEvent {
    /**
     * status is a String, so compare it with "200" using equals, not ==.
     */
    public String status;
    public String orgId;
    public String cardId;

    public RolodexCardEvent(String status, String orgId, String cardId) {
        this.status = status;
        this.orgId = orgId;
        this.cardId = cardId;
    }
}
