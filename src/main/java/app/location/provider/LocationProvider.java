/*
 * Tracks the phone's position from both the GPS and network system providers. init must run first,
 * because start, stop and the enabled checks all use the LocationManager it fetches. start
 * registers one listener per enabled provider and schedules a delayed LastKnownLocationTask. Each
 * listener turns a Location into a NamedLocationPoint and passes it to the registered callback,
 * but only while the provider is enabled. The callback swap and each delivery lock on
 * LocationProvider.class, so neither interleaves with the other.
 */
package app.location.provider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.location.NamedLocationPoint;
import app.network2.SchedulerPools;

import java.util.concurrent.TimeUnit;

/**
 * 当前手机定位提供器类。
 */
public class LocationProvider implements LocationCallback{
  /**
   * Null until init runs; it also stays null when the system returns no location service.
   */
  public LocationManager locationManager;

  /**
   * GPS and network updates use separate listener objects so that stop can unregister each one by
   * reference.
   */
  public ProviderLocationListener gpsListener = new ProviderLocationListener();
  public ProviderLocationListener networkListener = new ProviderLocationListener();

  // 定位回调
  public LocationCallback.OnLocationFoundListener listener;

  /**
   * Volatile because listeners read it on the main looper and on the scheduler thread while start
   * and stop write it.
   */
  public volatile boolean enabled;

  public IntervalProvider intervalProvider;

  interface IntervalProvider {
    long getInterval();
  }

  public LocationProvider() {
    this(null);
  }

  public LocationProvider(IntervalProvider intervalProvider) {
    // With no interval provider, updates are requested every 1000 ms.
    this.intervalProvider = intervalProvider == null ? () -> 1000 : intervalProvider;
  }

  public void init(final Context context) {
    locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    if (locationManager != null) {
      injectGpsExtras();
    }
  }

  /**
   * Returns true only when both GPS commands are accepted; because of the short-circuit &&, the
   * time command is sent only if the first command succeeds. Any exception yields false.
   */
  public final boolean injectGpsExtras() {
    try {
      boolean res = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", null);
      res = res && locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", null);
      return res;
    } catch (Exception e) {
      return  false;
    }
  }

  /**
   * Calling start while already running first unregisters both listeners, so listeners are never
   * registered twice.
   */
  public synchronized void start() {
    if (enabled) {
      stop();
    }

    enabled = true;

    // An interval of -1 skips continuous updates, but the last-known task below is still
    // scheduled.
    if(-1 != intervalProvider.getInterval()) {
      if (isGpsEnabled()) {
        // A minimum distance of 0 means only the interval limits updates, and callbacks arrive on
        // the main looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
            intervalProvider.getInterval(),
            0,
            gpsListener,
            Looper.getMainLooper());
      }
    }

    if(-1 != intervalProvider.getInterval()) {
      if (isNetworkEnabled()) {
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
            intervalProvider.getInterval(),
            0,
            networkListener,
            Looper.getMainLooper());
      }
    }

    // After a 20000 ms delay, the task runs on the async scheduler and pushes one cached fix; if
    // stop ran meanwhile, the enabled check drops it.
    SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(new LastKnownLocationTask(this), 20000, TimeUnit.MILLISECONDS);
  }

  public synchronized void stop() {
    locationManager.removeUpdates(gpsListener);
    locationManager.removeUpdates(networkListener);
    enabled = false;
  }

  /**
   * Any exception from the manager is printed and reported as disabled, so callers get false
   * rather than an exception.
   */
  public boolean isGpsEnabled() {
    try {
      return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public boolean isNetworkEnabled() {
    try {
      return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Same class-wide lock as delivery, so a callback is never replaced in the middle of a delivery;
   * the lock is shared by every instance.
   */
  public void setCallback(final LocationCallback.OnLocationFoundListener listener) {
    synchronized (LocationProvider.class) {
      this.listener = listener;
    }
  }

  /**
   * Static accessors through which LastKnownLocationTask reaches this provider's manager and
   * listeners.
   */
  public static LocationManager getLocationManager(LocationProvider provider) {
    return provider.locationManager;
  }

  public static ProviderLocationListener getGpsListener(LocationProvider provider) {
    return provider.gpsListener;
  }

  public static ProviderLocationListener getNetworkListener(LocationProvider provider) {
    return provider.networkListener;
  }

  public static OnLocationFoundListener getListener(LocationProvider provider) {
    return provider.listener;
  }

  public static boolean isEnabled(LocationProvider provider) {
    return provider.enabled;
  }

  /**
   * 监听GPS和Network定位的变化。
   */
  class ProviderLocationListener implements LocationListener {
    /**
     * Keeps only latitude and longitude; the point has no title.
     */
    public final NamedLocationPoint toPoint(final Location location) {
      return new NamedLocationPoint(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
      synchronized (LocationProvider.class) {
        // A fix is dropped when there is no callback, when the location is null, or after stop.
        // The callback runs while holding the lock, on whichever thread delivered the fix.
        if (getListener(LocationProvider.this) != null && location != null && isEnabled(LocationProvider.this)) {
          getListener(LocationProvider.this).onLocationFound(toPoint(location));
        }
      }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}
  }
}
