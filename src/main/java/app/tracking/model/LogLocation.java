package app.tracking.model;

/** Where the device is, as the event reporter attaches it to what it sends. */
public class LogLocation {
    public String title;
    public double latitude;
    public double longitude;
    public String region;
    public String name;
    public String address;
    public String placeId;
}
