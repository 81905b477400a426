package app.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hands a page's lifecycle callbacks the events of the page's own fragment only. The sheets and
 * dialogs shown over a page (a loading dialog, a filter or music-crop sheet) are fragments of the
 * same manager, and their pauses and teardowns are not the page's.
 */
public final class PageFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
  public final Fragment page;
  public final FragmentManager.FragmentLifecycleCallbacks callbacks;

  public PageFragmentCallbacks(Fragment page, FragmentManager.FragmentLifecycleCallbacks callbacks) {
    this.page = page;
    this.callbacks = callbacks;
  }

  @Override
  public void onFragmentStarted(FragmentManager fm, Fragment f) {
    if (f == page) {
      callbacks.onFragmentStarted(fm, f);
    }
  }

  @Override
  public void onFragmentResumed(FragmentManager fm, Fragment f) {
    if (f == page) {
      callbacks.onFragmentResumed(fm, f);
    }
  }

  @Override
  public void onFragmentPaused(FragmentManager fm, Fragment f) {
    if (f == page) {
      callbacks.onFragmentPaused(fm, f);
    }
  }

  @Override
  public void onFragmentStopped(FragmentManager fm, Fragment f) {
    if (f == page) {
      callbacks.onFragmentStopped(fm, f);
    }
  }

  @Override
  public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
    if (f == page) {
      callbacks.onFragmentViewDestroyed(fm, f);
    }
  }
}
