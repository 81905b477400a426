package app.music.search.ui;

/**
 * Interface for anything that can supply the current search query string.
 */
public interface SearchQueryProvider {
    String getQuery();
}
