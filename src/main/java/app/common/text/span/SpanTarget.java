package app.common.text.span;

/**
 * Something a span in a text points at (a user, a tag). isSameObject tells whether two spans point
 * at the very same object, where equals may match by id.
 */
public interface SpanTarget {
  boolean isSameObject(Object target);
}
