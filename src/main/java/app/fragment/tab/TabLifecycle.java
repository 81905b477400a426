package app.fragment.tab;

/**
 * A page shown as one tab of a pager; the index is its place among the tabs.
 */
public interface TabLifecycle {

    int getTabIndex();
}
