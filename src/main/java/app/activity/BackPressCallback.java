package app.activity;

/**
 * Gets the back press before the activity; returns true when it consumed it.
 */
public interface BackPressCallback {

  boolean onBackPressed();
}
