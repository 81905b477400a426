package app.client.main.base.activity;

import android.view.KeyEvent;

/**
 * A key press offered to a page's listeners before the activity handles it; true consumes it.
 */
public interface KeyEventListener {
    boolean onKeyEvent(int keyCode, KeyEvent event);
}
