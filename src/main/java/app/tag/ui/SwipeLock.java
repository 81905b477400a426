package app.tag.ui;

/**
 * Holds the swipe-back gesture of a tag page off while a later tab is shown.
 */
public final class SwipeLock {

    private boolean locked;

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }
}
