/*
 * Event carrying the outcome of the location permission choice on the find-friends page.
 */
package app.findfriends.event;

public class LocationChoiceEvent {
    public final boolean allowed;

    public LocationChoiceEvent(boolean allowed) {
        this.allowed = allowed;
    }
}
