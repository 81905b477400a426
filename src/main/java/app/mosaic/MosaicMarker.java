/*
 * Declares a public class with no fields or methods.
 */
package app.mosaic;

public class MosaicMarker {
}
