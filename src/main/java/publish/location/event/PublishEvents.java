/*
 * Declares an empty final class with no fields or methods.
 */
package publish.location.event;

public final class PublishEvents {
}
