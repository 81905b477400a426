/*
 * Adapts the map module interface to the static LocationManager2, forwarding each location call to
 * one of its methods. newMapLocation instead wraps the given latitude, longitude and address in a
 * NamedLocationPoint, and isAvailable is fixed to true.
 */
package com.dalrario.kwik.googlemap;

import com.dalrario.kwik.module.impl.map.MapModuleBridge;

import app.geo.Coordinate;
import app.geo.CoordinateListener;
import app.location.NamedLocationPoint;
import app.location.task.LocationManager2;

public class GoogleMapModuleBridgeImpl implements MapModuleBridge {
    @Override
    public void initInBackGround() {
        LocationManager2.initClientSync();
    }

    @Override
    public void updateLocation() {
        // updateLocation and cancelUpdatingLocation start and stop locating. getLocation reads the
        // last value held by LocationManager2, and updates also reach listeners added with
        // addLocationListener.
        LocationManager2.startLocating();
    }

    @Override
    public Coordinate getLocation() {
        return LocationManager2.getLocation();
    }

    @Override
    public Coordinate newMapLocation(double latitude, double longitude, String address) {
        return new NamedLocationPoint(latitude, longitude, address);
    }

    @Override
    public void addLocationListener(CoordinateListener locationListener) {
        LocationManager2.addListener(locationListener);
    }

    @Override
    public boolean removeLocationListener(CoordinateListener locationListener) {
        // Passes back LocationManager2's result for whether the listener was removed.
        return LocationManager2.removeListener(locationListener);
    }

    @Override
    public void cancelUpdatingLocation() {
        LocationManager2.stopLocating();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
