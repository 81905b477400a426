package app.base.fragment.recycler.listener;

/**
 * A list that tells its {@link FeedListener}s about items changed in place, until destroyed.
 */
public interface FeedListenable<T> {

    void addListener(FeedListener<T> listener);

    void destroy();
}
