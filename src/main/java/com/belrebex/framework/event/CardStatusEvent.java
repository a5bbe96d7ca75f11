package com.belrebex.framework.event;

/**
 * A business card upload changed status.
 */
public class CardStatusEvent {
    public int type;

    public CardStatusEvent(int type) {
        this.type = type;
    }

    /**
     * Returns the same value as the public field type.
     */
    public int getType() {
        return type;
    }
}
