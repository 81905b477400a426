/*
 * Checks that GoogleMapModuleBridgeImpl, registered in ProxyRegistry as the MapModuleBridge, turns
 * a location delivered by Robolectric's LocationManager shadow into the value that getLocation
 * returns. The permission and the enabled GPS provider are set before updateLocation is called.
 * The test then waits for a listener to register, simulates one location, and reads it back.
 */
package com.dalrario.kwik.googlemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalrario.kwik.module.impl.map.MapModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.geo.Coordinate;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GoogleMapModuleBridgeImplTest {

  @Test
  public void aGpsFixBecomesTheAppsLocation() throws Exception {
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(MapModuleBridge.class, new GoogleMapModuleBridgeImpl());
    // The registry is filled before ProxyRegistry.get, so that get returns this implementation.
    ProxyRegistry.init(bridges);
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager system = (LocationManager) AppContext.get().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    MapModuleBridge map = ProxyRegistry.get(MapModuleBridge.class);

    map.updateLocation();
    // the provider starts on the I/O pool
    for (int i = 0; i < 500 && shadowOf(system).getLocationUpdateListeners().isEmpty(); i++) {
      Thread.sleep(20);
    }
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(48.8566);
    fix.setLongitude(2.3522);
    fix.setTime(System.currentTimeMillis());
    // The shadow hands the location to every registered listener; idling the main looper then runs
    // any callbacks posted there.
    shadowOf(system).simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idle();

    Coordinate location = map.getLocation();
    assertNotNull(location);
    // The 1e-6 degree tolerance leaves room for any double conversion done along the way.
    assertEquals(48.8566, location.getLatitude(), 1e-6);
    assertEquals(2.3522, location.getLongitude(), 1e-6);
  }
}
