package app.feed.paging;

import java.util.List;

/**
 * Represents a pageable data source.
 *
 * @param <MODEL> The item type.
 */
public interface Pageable<MODEL> {

    /**
     * @return The flat list of items.
     */
    List<MODEL> getItems();

    /**
     * @return If has more data.
     */
    boolean hasMore();
}
