/*
 * Checks raw Android key codes: one test for the back key, one for either volume key.
 */
package app.util;

import android.view.KeyEvent;

public final class KeyUtils {

  public static boolean isBackKey(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }

  public static boolean isVolumeKey(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
  }
}
