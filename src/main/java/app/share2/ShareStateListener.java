/*
 * Callback told about each change of share state, given as an int.
 */
package app.share2;

public interface ShareStateListener {

  void onStateChanged(int state);
}
