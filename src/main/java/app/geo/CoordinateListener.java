/*
 * Callback that receives a Coordinate once one has been chosen.
 */
package app.geo;

public interface CoordinateListener {

  void onCoordinateSelected(Coordinate coordinate);

}
