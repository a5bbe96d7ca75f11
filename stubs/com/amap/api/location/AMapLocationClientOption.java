// Stand-in for AMap's AMapLocationClientOption: how an AMapLocationClient asks for fixes.
package com.amap.api.location;

public class AMapLocationClientOption {

	/**
	 * This stub has only Hight_Accuracy; AMap's enum also has Battery_Saving and Device_Sensors.
	 */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

	private boolean onceLocation;

	private long interval = 2000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
		this.locationMode = locationMode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	AMapLocationMode getLocationMode() {
		return locationMode;
	}

	boolean isOnceLocation() {
		return onceLocation;
	}

	long getInterval() {
		return interval;
	}
}
