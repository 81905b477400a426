/*
 * Location point that passes latitude, longitude and an optional title straight to the Coordinate
 * constructors and adds no stored state of its own.
 */
package app.location;

import android.text.TextUtils;

import app.geo.Coordinate;

public class NamedLocationPoint extends Coordinate {
  public NamedLocationPoint(double latitude, double longitude) {
    super(latitude, longitude);
  }

  public NamedLocationPoint(double latitude, double longitude, String title) {
    super(latitude, longitude, title);
  }

  public void hasName() {
    if (!TextUtils.isEmpty(title))
    ;
  }
}
