package app.page;

/**
 * Interface means Page should be refreshed.
 */

public interface Refreshable {

    /**
     * Reloads the page content; how the reload happens is left to each implementer.
     */
    void refresh();
}
