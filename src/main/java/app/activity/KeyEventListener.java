package app.activity;

import android.view.KeyEvent;

/**
 * Sees the key presses of a {@link BaseActivity}; returning true consumes the key.
 */
public interface KeyEventListener {
    boolean onKeyEvent(int keyCode, KeyEvent event);
}
