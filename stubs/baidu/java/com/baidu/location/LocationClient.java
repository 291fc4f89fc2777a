/*
 * Stand-in for the map and location SDK, which no registry serves: a plain view, no map tiles,
 * fixes from Android's own LocationManager. Only the members MapActivity calls.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Takes its fixes from Android's LocationManager (GPS when the option opens it, else the network
 * provider) and hands each to the registered listeners as a BDLocation, on the main thread.
 */
@SuppressLint("MissingPermission")
public class LocationClient {
    private final LocationManager locationManager;
    private final ArrayList<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        locationManager.requestLocationUpdates(provider(), Math.max(option.scanSpan, 0), 0, locationListener,
                Looper.getMainLooper());
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Hands on the last fix the provider knows, if any; later fixes follow as they come.
     */
    public void requestLocation() {
        if (started) {
            Location last = locationManager.getLastKnownLocation(provider());
            if (last != null) {
                deliver(last);
            }
        }
    }

    private String provider() {
        return option.isOpenGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation(location, option.isNeedLocationDescribe);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
