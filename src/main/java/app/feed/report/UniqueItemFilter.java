/*
 * Accepts an event only when it is in neither the inherited items list nor any batch passed to
 * deliver. deliveredItems keeps growing until cancelAndDiscard clears it after the base cleanup.
 */
package app.feed.report;

import java.util.ArrayList;
import java.util.List;

public final class UniqueItemFilter<T> extends BatchReporter<T> {

    /*
     * 用于判断同一个项在两轮批次间是否重复
     */
    public List<T> deliveredItems = new ArrayList<>();

    @Override
    public void deliver(List<T> buffer) {
        deliveredItems.addAll(buffer);
    }

    @Override
    public void cancelAndDiscard() {
        super.cancelAndDiscard();
        deliveredItems.clear();
    }

    @Override
    public boolean accept(T event) {
        return !deliveredItems.contains(event) && !items.contains(event);
    }

    public interface Provider<T> {
        UniqueItemFilter<T> create();
    }
}
