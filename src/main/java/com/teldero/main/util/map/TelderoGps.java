/*
 * Holds one latitude and longitude pair in degrees, as produced by TelderoPositionUtil.
 */
package com.teldero.main.util.map;

/**
 * A WGS-84 position.
 */
public class TelderoGps {

    private double wgLat;
    private double wgLon;

    public TelderoGps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
