/*
 * Runnable that, when run, sends one starting fix to a LocationProvider's own listeners. It reads
 * the last known location of each enabled system provider and forwards the newest one, so the
 * provider's callback and enabled checks still apply. It reaches the provider's manager and
 * listeners through its static accessors.
 */
package app.location.provider;

import android.location.Location;
import android.location.LocationManager;

public class LastKnownLocationTask implements Runnable {
  public final LocationProvider provider;

  public LastKnownLocationTask(final LocationProvider provider) {
    this.provider = provider;
  }

  @Override
  public void run() {
    final LocationManager manager = LocationProvider.getLocationManager(provider);
    Location gpsLocation = null;
    // A disabled provider is never queried, so its location stays null and the branches below
    // treat it as absent.
    if (provider.isGpsEnabled()) {
      gpsLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
    Location networkLocation = null;
    if (provider.isNetworkEnabled()) {
      networkLocation = LocationProvider.getLocationManager(provider).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    // 两者都有时分发较新的定位
    if (gpsLocation != null && networkLocation != null) {
      // The comparison is strict, so on equal timestamps the network fix wins; e.g. both at time
      // 5000 forward the network location.
      if (gpsLocation.getTime() > networkLocation.getTime()) {
        LocationProvider.getGpsListener(provider).onLocationChanged(gpsLocation);
      } else {
        LocationProvider.getNetworkListener(provider).onLocationChanged(networkLocation);
      }
    } else if (gpsLocation != null) {
      LocationProvider.getGpsListener(provider).onLocationChanged(gpsLocation);
    } else if (networkLocation != null) {
      LocationProvider.getNetworkListener(provider).onLocationChanged(networkLocation);
    }
  }
}
