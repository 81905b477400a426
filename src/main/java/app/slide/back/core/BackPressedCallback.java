package app.slide.back.core;

/**
 * Told when the page is left by the back key or the slide-back gesture.
 */
public abstract class BackPressedCallback {

  public abstract void onBackPressed();
}
