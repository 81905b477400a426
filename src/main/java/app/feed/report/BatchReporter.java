package app.feed.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues accepted items until flush hands them, as one batch, to deliver and then to the listener.
 */
public class BatchReporter<T> {

    public List<T> items = new ArrayList<>();
    private Listener<T> listener;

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

    public void deliver(List<T> buffer) {
    }

    public void cancelAndDiscard() {
        items.clear();
    }

    public interface Listener<T> {
        void onBatch(List<T> batch);
    }
}
