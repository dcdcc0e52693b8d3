package com.teldero.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.location.BDLocation;
import com.teldero.main.support.AppHost;
import com.teldero.main.util.map.TelderoGps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Location: a request through the app's location manager gets the location SDK's (stand-in's) fix; the first fix
 * ends the request, so the next request asks anew; the GPS readers get it converted from bd09 to GPS84.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** A fresh manager: a request of an earlier test in this JVM may still count as running. */
    @Before
    public void freshManager() throws Exception {
        Field instance = TelderoLocationManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void eachRequestHandsTheStandInFixToTheReaders() {
        System.setProperty("bdlocation.latitude", "23.129");
        System.setProperty("bdlocation.longitude", "113.264");
        System.setProperty("bdlocation.district", "越秀区");
        TelderoLocationManager manager = TelderoLocationManager.getInstance();
        manager.startRequestLocation();
        assertTrue(AppHost.runUntil(() -> district(manager).equals("越秀区"), 3000));
        TelderoGps gps = manager.getLastKnownLocation();
        // bd09 to GPS84: a few hundred metres south-west
        assertEquals(23.129 - 0.006, gps.getWgLat(), 0.004);
        assertEquals(113.264 - 0.012, gps.getWgLon(), 0.004);

        System.setProperty("bdlocation.district", "天河区");
        manager.startRequestLocation();
        assertTrue(AppHost.runUntil(() -> district(manager).equals("天河区"), 3000));
    }

    private static String district(TelderoLocationManager manager) {
        BDLocation location = manager.getLaskKnownBdLocation();
        return location == null || location.getDistrict() == null ? "" : location.getDistrict();
    }

    @After
    public void forgetLocation() {
        for (String k : new String[]{"latitude", "longitude", "district"}) System.clearProperty("bdlocation." + k);
    }
}
