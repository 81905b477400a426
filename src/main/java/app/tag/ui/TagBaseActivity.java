/*
 * Base activity for tag pages. It initialises the editor SDK before the single-fragment setup in
 * super.onCreate, and turns swipe-back off while its SwipeLock is locked.
 */
package app.tag.ui;

import android.os.Bundle;

import app.common.main.base.activity.SingleFragmentActivity;
import app.common.EditorSdkInit;
import app.util.ActivityUtils;

public abstract class TagBaseActivity extends SingleFragmentActivity {
    private final SwipeLock swipeLock = new SwipeLock();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EditorSdkInit.initialize();
        super.onCreate(savedInstanceState);
        ActivityUtils.initActivity(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Reads the lock's live state rather than a cached value, so locking through getSwipeLock
        // takes effect at the next check.
        return !swipeLock.isLocked();
    }

    public SwipeLock getSwipeLock() {
        return swipeLock;
    }
}
