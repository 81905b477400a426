package app.feed.paging;

/**
 * Represents a paged data source.
 *
 * @param <MODEL> The item type.
 */
public interface PagedList<MODEL> extends Pageable<MODEL> {
}
