/*
 * Gets a single position fix from the AMap location service and posts it on the default EventBus
 * as a LocationEvent. Callers start it through the shared instance. The client is built on first
 * use and released after one callback, whether that callback succeeds or fails, so each fix needs
 * a new startLocating call.
 */
package com.belrebex.qoffice.biz.common;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belnevio.freeza.BaseApplication;
import com.belrebex.framework.event.LocationEvent;

import de.greenrobot.event.EventBus;

public class LocationHelper implements AMapLocationListener {
    private static LocationHelper instance;

    /**
     * There is no synchronization here, so this assumes it is always called from one thread.
     */
    public static LocationHelper getInstance() {
        if (instance == null)
            instance = new LocationHelper();
        return instance;
    }

    private LocationHelper() {

    }

    private AMapLocationClient client = null;
    private AMapLocationClientOption option = null;
    private double longitude;
    private double latitude;
    private String city;

    public void startLocating() {
        if (client == null) {
            client = new AMapLocationClient(BaseApplication.getInstance());
            option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setInterval(5000);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    public void stopLocating() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
            option = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A nonzero error code means there is no usable fix, so the client is released and no
        // event is posted.
        if (amapLocation.getErrorCode() != 0) {
            stopLocating();
            return;
        }
        longitude = amapLocation.getLongitude();
        latitude = amapLocation.getLatitude();
        city = amapLocation.getCity();

        // Releasing the client before posting lets a subscriber call startLocating again and get a
        // fresh client.
        stopLocating();
        EventBus.getDefault().post(new LocationEvent(longitude, latitude, city));
    }

}
