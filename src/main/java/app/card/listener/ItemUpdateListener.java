package app.card.listener;

/**
 * Told when one item of a list has changed, so the row showing it can be redrawn.
 */
public interface ItemUpdateListener<T> {
    void onItemUpdated(T item);
}
