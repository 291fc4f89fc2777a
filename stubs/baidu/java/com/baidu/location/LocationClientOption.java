/*
 * Stand-in for the map and location SDK, which no registry serves: a plain view, no map tiles,
 * fixes from Android's own LocationManager. Only the members MapActivity calls.
 */
package com.baidu.location;

/**
 * The stand-in uses the scan span, the GPS choice and the description choice; the other options
 * ask for what it has not (addresses, places, a coordinate system) and are accepted as they are.
 */
public class LocationClientOption {
    int scanSpan;
    boolean isOpenGps;
    boolean isNeedLocationDescribe;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * @param scanSpan ms between fixes, 0 for one fix only
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationNotify(boolean isLocationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean isIgnoreKillProcess) {
    }

    public void setOpenGps(boolean isOpenGps) {
        this.isOpenGps = isOpenGps;
    }

    public void SetIgnoreCacheException(boolean isIgnoreCacheException) {
    }

    public void setEnableSimulateGps(boolean isEnableSimulateGps) {
    }
}
