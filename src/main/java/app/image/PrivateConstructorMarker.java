/*
 * Empty type with no members; ImageRequestInfo.build passes a null of this type to pick its
 * two-argument constructor.
 */
package app.image;

public class PrivateConstructorMarker {
}
