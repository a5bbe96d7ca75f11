// Stand-in for AMap's AMapLocation: a fix from Android's LocationManager, with no city since this stand-in does no reverse geocoding.
package com.amap.api.location;

import android.location.Location;

/**
 * Copies every field of the given Location and adds only the fixed city and error values below.
 */
public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}

	/** Always null: the city would need a reverse geocoding service. */
	public String getCity() {
		return null;
	}

	/** Always 0 (no error): a fix is only handed on when Android's LocationManager has one. */
	public int getErrorCode() {
		return 0;
	}
}
