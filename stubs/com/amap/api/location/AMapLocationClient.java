// Stand-in for AMap's AMapLocationClient: takes fixes from Android's own LocationManager and hands them to the listener.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * High accuracy reads the GPS provider, any other mode the network provider. A one-time request is
 * answered by the last known fix where there is one, and stops after its first fix. Fixes reach the
 * listener through the main looper, never inside startLocation. Without the location permission or
 * the provider no fix comes.
 */
public class AMapLocationClient {

	private final LocationManager locationManager;

	private AMapLocationClientOption option = new AMapLocationClientOption();

	private AMapLocationListener listener;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public AMapLocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		// Without permission or provider this stub delivers nothing, while AMap's client calls the
		// listener with an error code.
		try {
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && option.isOnceLocation()) {
				new Handler(Looper.getMainLooper()).post(() -> deliver(last));
				return;
			}
			locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			// No permission or no such provider: no fix comes.
		}
	}

	public void stopLocation() {
		locationManager.removeUpdates(updates);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void deliver(Location location) {
		if (option.isOnceLocation()) {
			stopLocation();
		}
		if (listener != null) {
			listener.onLocationChanged(new AMapLocation(location));
		}
	}
}
