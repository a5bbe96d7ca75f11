package com.belrebex.framework.event;

/**
 * The app centre list was rebuilt; appId, when set, names the app that was subscribed or unsubscribed.
 */
public class AppSubscribeEvent extends AppListChangedEvent {
    public String appId;
    public boolean subscribed;

    /**
     * If this is never called, appId stays null and only the list rebuild is meant.
     */
    public void setAppChange(String appId, boolean subscribed) {
        this.appId = appId;
        this.subscribed = subscribed;
    }
}
