/*
 * Works in one pass: removing the BD-09 offset gives a GCJ-02 point, then, inside a rough China
 * box, the GCJ-02 offset is estimated at that point and subtracted. Points outside the box come
 * back as the GCJ-02 value, since no GCJ-02 shift is removed there. The second step is a one-step
 * approximation rather than an exact inverse.
 */
package com.teldero.main.util.map;

/**
 * Coordinate conversion: Baidu BD-09 to GCJ-02 to WGS-84 (the usual approximate formulas).
 */
public class TelderoPositionUtil {

    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static TelderoGps bd09_To_Gps84(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLat = z * Math.sin(theta);
        double gcjLon = z * Math.cos(theta);
        // Outside the box only the BD-09 step has been undone.
        if (outOfChina(gcjLat, gcjLon)) {
            return new TelderoGps(gcjLat, gcjLon);
        }
        // Both offset series are evaluated relative to 105°E, 35°N.
        double dLat = transformLat(gcjLon - 105.0, gcjLat - 35.0);
        double dLon = transformLon(gcjLon - 105.0, gcjLat - 35.0);
        double radLat = gcjLat / 180.0 * PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Scales the raw offsets into degrees using the ellipsoid's meridian radius for latitude
        // and parallel radius for longitude at this latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        // The offset is estimated at the GCJ-02 point itself, not at the unknown WGS-84 point,
        // which leaves a small residual error.
        return new TelderoGps(gcjLat - dLat, gcjLon - dLon);
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain rectangle in degrees; a point exactly on an edge counts as inside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
