package app.feed.report;

/**
 * A page in a pager, told when it is attached, selected and unselected.
 */
public interface PlayerListener {

    default void onStart() {
    }

    default void onStop() {
    }

    default void onStateChanged(int state) {
    }

    void onPageSelected(int position);

    void onPageUnselected();

    void onPageAttached();
}
