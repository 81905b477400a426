/*
 * Event posted when a city chip is tapped, carrying that city.
 */
package app.findfriends.event;

import app.findfriends.model.CityInfo;

public class CitySelectedEvent {
    public final CityInfo city;
    public CitySelectedEvent(CityInfo city) {
        this.city = city;
    }
}
