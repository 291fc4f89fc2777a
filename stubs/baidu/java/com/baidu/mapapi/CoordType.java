/*
 * Stand-in for the map and location SDK, which no registry serves: a plain view, no map tiles,
 * fixes from Android's own LocationManager. Only the members MapActivity calls.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
