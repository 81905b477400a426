package app.shared.core.framework.activity;

/**
 * A page that is told when the user enters and leaves it.
 */
public interface PageCallbacks {

    void onPageEnter();

    void onPageExit();
}
