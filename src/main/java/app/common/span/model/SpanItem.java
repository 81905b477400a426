package app.common.span.model;

/**
 * An item a span list can hold; matchesObject tells whether obj stands for this same item.
 */
public interface SpanItem {

  boolean matchesObject(Object obj);
}
