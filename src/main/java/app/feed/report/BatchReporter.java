package app.feed.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items and hands them over as one batch when flushed. An item the accept hook turns
 * down is dropped when added.
 */
public class BatchReporter<T> {

    public interface Listener<T> {
        void onBatch(List<T> items);
    }

    public final List<T> items = new ArrayList<>();
    public Listener<T> listener;

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public void add(T item) {
        if (accept(item)) {
            items.add(item);
        }
    }

    public boolean accept(T item) {
        return true;
    }

    /** Nothing is handed over while no item is pending. */
    public void flush() {
        if (items.isEmpty()) {
            return;
        }
        List<T> batch = new ArrayList<>(items);
        items.clear();
        deliver(batch);
        if (listener != null) {
            listener.onBatch(batch);
        }
    }

    public void deliver(List<T> batch) {
    }

    public void cancelAndDiscard() {
        items.clear();
    }
}
