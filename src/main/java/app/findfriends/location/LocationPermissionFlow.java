/*
 * Composite presenter for the location flow that adds a CityListPresenter and then a
 * LocationPermissionPresenter2, both at index 0.
 */
package app.findfriends.location;

import find.friends.LocationRequest;
import app.findfriends.model.CityInfo;
import app.presenter.BasePresenter;

public class LocationPermissionFlow extends BasePresenter<CityInfo, LocationRequest> {

    public LocationPermissionFlow() {
        add(0, new CityListPresenter());
        add(0, new LocationPermissionPresenter2());
    }

}
