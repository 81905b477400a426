package app.base.fragment.recycler.listener;

/**
 * Told when an item of a list it listens to has changed in place.
 */
public interface FeedListener<T> {

    void onFeedChanged(T item);
}
