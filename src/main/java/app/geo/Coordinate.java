/*
 * Holds a latitude and longitude pair with optional place details. One shared format renders each
 * axis as text with at most six decimals.
 */
package app.geo;

import app.util.LocaleFormats;

import java.text.DecimalFormat;

public class Coordinate implements Cloneable {

  public static final DecimalFormat COORDINATE_FORMAT = LocaleFormats.newDecimalFormat("#");

  static {
    // The pattern "#" alone allows no fraction digits, so the limit is raised once here;
    // 37.1234567 formats as 37.123457.
    COORDINATE_FORMAT.setMaximumFractionDigits(6);
  }

  public double latitude;
  public double longitude;
  public String title;
  public String name;
  public String address;
  public String region;
  public String placeId;

  public Coordinate(double latitude, double longitude) {
    this(latitude, longitude, "");
  }

  public Coordinate(double latitude, double longitude, String title) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public double getLatitude() {
    // NaN reads as 0.0 here, so use isInvalid to tell a real zero from an unset axis.
    return Double.isNaN(latitude) ? 0.0 : latitude;
  }

  public String getLatitudeText() {
    return COORDINATE_FORMAT.format(getLatitude());
  }

  public double getLongitude() {
    return Double.isNaN(longitude) ? 0.0 : longitude;
  }

  public String getLongitudeText() {
    return COORDINATE_FORMAT.format(getLongitude());
  }

  /**
   * Checks the raw fields rather than the getters, because the getters turn NaN into 0.0.
   */
  public boolean isInvalid() {
    return Double.isNaN(latitude) || Double.isNaN(longitude);
  }
}
