package app.tracking.config;

import app.tracking.model.LogLocation;

import java.util.Map;

/** Asked by the event reporter, at each event, for the current location and extra parameters. */
public interface LocationProvider {
    LogLocation getLocation();

    Map<String, String> getExtras();
}
