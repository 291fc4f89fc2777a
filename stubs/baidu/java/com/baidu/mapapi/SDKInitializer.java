/*
 * Stand-in for the map and location SDK, which no registry serves: a plain view, no map tiles,
 * fixes from Android's own LocationManager. Only the members MapActivity calls.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
        BMapManager.context = context;
    }

    /**
     * The stand-in hands on the coordinates LocationManager gives, unconverted.
     */
    public static void setCoordType(CoordType type) {
    }
}
