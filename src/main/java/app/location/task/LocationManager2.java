/*
 * Static holder for one LocationProvider, the cached location and the coordinate listeners.
 * startLocating either creates the client (initClient) or reattaches the callback and queues a
 * restart. A fix stops locating and is dropped if it equals the cached position. Otherwise it is
 * cached and a LocationUpdateTask is sent to the HTTP executor, which saves it and notifies the
 * listeners. The client and cached location are guarded by the class lock; the listener list is
 * not.
 */
package app.location.task;

import com.dalrario.kwik.module.impl.map.MapModuleBridge;

import app.core.bridge.context.AppContext;
import app.bridge.AppPreferences;
import app.feed.report.LogUtils;
import app.geo.Coordinate;
import app.geo.CoordinateListener;
import app.location.NamedLocationPoint;
import app.location.provider.LocationCallback;
import app.location.provider.LocationProvider;
import app.proxy.ProxyRegistry;
import app.util.ThreadPools;

import java.util.ArrayList;

public final class LocationManager2 {
    public static ArrayList<CoordinateListener> listeners = new ArrayList<>();
    public static LocationProvider client;

    public static NamedLocationPoint location;
    public static boolean started;
    /**
     * Null or invalid points are ignored and locating keeps running; any valid point stops the
     * provider, so each start yields at most one accepted fix.
     */
    public static LocationCallback.OnLocationFoundListener listener = point -> {
        if (point == null || point.isInvalid()) {
            return;
        }
        LocationManager2.stopLocating();
        // On the first call, this loads the cached position from preferences.
        Coordinate coordinate = LocationManager2.getLocation();
        // Ignore updates that did not move the stored position
        if (coordinate != null && point.getLatitude() == coordinate.getLatitude() && point.getLongitude() == coordinate.getLongitude()) {
            return;
        }
        LocationManager2.setLocation(point);
        ThreadPools.HTTP_EXECUTOR.submit(new LocationUpdateTask(point));
    };

    public static LocationProvider getClient() {
        return client;
    }

    public static ArrayList getListeners() {
        return listeners;
    }

    public static void stopLocating() {
        try {
            synchronized (LocationManager2.class) {
                if (client != null) {
                    client.setCallback(null);
                    client.stop();
                }
            }
        } catch (Throwable th) {
            LogUtils.logError("stopbdlocation", th);
        }
    }


    /**
     * Rebuilds the stored last location through MapModuleBridge; returns null when nothing is
     * stored or when building throws.
     */
    public static Coordinate buildLocation() {
        Coordinate point2 = null;
        try {
            Coordinate locatool = AppPreferences.getLastLocation();
            point2 = locatool != null ? ProxyRegistry.get(MapModuleBridge.class).newMapLocation(locatool.getLatitude(), locatool.getLongitude(), locatool.getTitle()) : null;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return point2;
    }

    public static NamedLocationPoint getLocation() {
        synchronized (LocationManager2.class) {
            // started flips after the first call even if null came back, so preferences are read
            // once; afterwards only setLocation changes the value.
            if (!started) {
                location = (NamedLocationPoint) buildLocation();
            }
            started = true;
        }
        return location;
    }

    /**
     * Not locked itself; initClientSync and startLocating call it while holding the class lock.
     */
    public static void initClient() {
        if (client == null) {
            client = new LocationProvider();
            client.init(AppContext.getContext());
            client.setCallback(listener);
            ThreadPools.IO_EXECUTOR.submit(new LocationInitTask());
        }
    }

    public static void initClientSync() {
        synchronized (LocationManager2.class) {
            initClient();
        }
    }

    public static void startLocating() {
        try {
            synchronized (LocationManager2.class) {
                if (client == null) {
                    initClient();
                } else {
                    client.setCallback(listener);
                    // An existing client is restarted on the IO executor, not on the calling
                    // thread.
                    ThreadPools.IO_EXECUTOR.submit(new LocationRestartTask());
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtils.logError("startbdlocation", th);
        }
    }

    public static void setLocation(NamedLocationPoint location2) {
        synchronized (LocationManager2.class) {
            location = location2;
        }
    }

    /**
     * Returns whether the listener was registered.
     */
    public static boolean removeListener(CoordinateListener listener2) {
        return listeners.remove(listener2);
    }

    public static void addListener(CoordinateListener listener2) {
        listeners.add(listener2);
    }
}
