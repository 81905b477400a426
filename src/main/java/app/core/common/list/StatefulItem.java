package app.core.common.list;

/**
 * A list item that can tell whether another item shows the same state, so a list diff can skip
 * rebinding it.
 */
public interface StatefulItem {
  boolean isSameState(Object other);
}
