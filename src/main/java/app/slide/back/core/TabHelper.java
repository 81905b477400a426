package app.slide.back.core;

/**
 * Holds the page's slide-back gesture while a child view scrolls sideways: every lock() needs its
 * unlock() before the page may slide back again.
 */
public class TabHelper {
  public int locks;

  public void lock() {
    locks++;
  }

  public void unlock() {
    if (locks > 0) {
      locks--;
    }
  }

  public boolean isLocked() {
    return locks > 0;
  }
}
