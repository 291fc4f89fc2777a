/*
 * Stand-in for the map and location SDK, which no registry serves: a plain view, no map tiles,
 * fixes from Android's own LocationManager. Only the members MapActivity calls.
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

/**
 * One fix: latitude, longitude, accuracy, and a description made from them.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final Location location;
    private final boolean isNeedDescribe;

    BDLocation(Location location, boolean isNeedDescribe) {
        this.location = location;
        this.isNeedDescribe = isNeedDescribe;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public int getLocType() {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    /**
     * For example "N 39.908720, E 116.397500 (±12 m)"; null unless the option asked for it.
     */
    public String getLocationDescribe() {
        if (!isNeedDescribe) {
            return null;
        }
        return String.format(Locale.US, "%s %.6f, %s %.6f (±%.0f m)",
                getLatitude() < 0 ? "S" : "N", Math.abs(getLatitude()),
                getLongitude() < 0 ? "W" : "E", Math.abs(getLongitude()), getRadius());
    }
}
