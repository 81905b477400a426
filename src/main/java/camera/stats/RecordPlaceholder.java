/*
 * Declares an empty public class with no fields or methods.
 */
package camera.stats;

public class RecordPlaceholder {
}
