package app.home.tabs3;

/**
 * Lets routeInitialTab reopen a tab from its saved fragment tag.
 */
public interface HomeTabSelector {
    void selectTabByTag(String tag);
}
