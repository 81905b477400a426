package com.dalrario.kwik.module.impl.map;

import app.proxy.Availability;
import app.geo.Coordinate;
import app.geo.CoordinateListener;

/**
 * Declares location operations: making a Coordinate from latitude, longitude and address, adding
 * and removing CoordinateListener callbacks, reading the current location, starting or cancelling
 * updates, and background initialization.
 */
public interface MapModuleBridge extends Availability {
    Coordinate newMapLocation(double latitude, double longitude, String address);

    void addLocationListener(CoordinateListener locationListener);

    boolean removeLocationListener(CoordinateListener locationListener);

    Coordinate getLocation();

    void updateLocation();

    void cancelUpdatingLocation();

    void initInBackGround();
}
