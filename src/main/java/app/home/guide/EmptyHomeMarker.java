/*
 * Declares an empty class with no fields or methods.
 */
package app.home.guide;

public class EmptyHomeMarker {
}
