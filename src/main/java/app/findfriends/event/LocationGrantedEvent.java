/*
 * Event posted on resume, carrying whether fine location permission is now held.
 */
package app.findfriends.event;

public class LocationGrantedEvent {
  public final boolean granted;

  public LocationGrantedEvent(boolean granted) {
    this.granted = granted;
  }
}
