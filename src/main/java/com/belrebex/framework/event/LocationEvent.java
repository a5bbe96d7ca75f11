/*
 * Carries a found device position and its city to subscribers; the constructor takes longitude
 * before latitude.
 */
package com.belrebex.framework.event;

/**
 * The device location was found.
 */
public class LocationEvent {
    public double longitude;
    public double latitude;
    public String city;

    public LocationEvent(double longitude, double latitude, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }
}
