// Stand-in for Baidu location SDK: there is no GPS or Baidu server, so start() hands the registered listeners one fix
// taken from system properties (bdlocation.latitude, bdlocation.longitude, bdlocation.province, bdlocation.city,
// bdlocation.district; default Beijing, Dongcheng) on the main looper. getLastKnownLocation is the last fix handed
// out by any client (the SDK's cache), null before the first.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation lastLocation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) return;
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(System.getProperty("bdlocation.latitude", "39.915119")));
            location.setLongitude(Double.parseDouble(System.getProperty("bdlocation.longitude", "116.403963")));
            location.setAddress(System.getProperty("bdlocation.province", "北京市"),
                    System.getProperty("bdlocation.city", "北京市"),
                    System.getProperty("bdlocation.district", "东城区"));
            synchronized (LocationClient.class) {
                lastLocation = location;
            }
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(new BDLocation(location));
        });
    }

    public void stop() {
        started = false;
    }

    public BDLocation getLastKnownLocation() {
        synchronized (LocationClient.class) {
            return lastLocation == null ? null : new BDLocation(lastLocation);
        }
    }
}
