/*
 * Filters a FragmentManager's lifecycle events down to one fragment and fans them out to the added
 * callbacks, in the order they were added. Each forwarding override returns early unless the
 * event's fragment is this exact instance. Only attach, create, view creation, resume, pause, view
 * destruction and destruction are forwarded; start, stop, detach and the other events reach no
 * added callback.
 */
package app.core.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered on a fragment's manager; passes that one fragment's lifecycle on to the callbacks
 * added to it.
 */
public class FragmentCallbackBinder extends FragmentManager.FragmentLifecycleCallbacks {

  /**
   * Compared with ==, so another instance of the same fragment class is ignored.
   */
  public final Fragment fragment;
  /**
   * Copy-on-write, so adding a callback while an event is being dispatched does not disturb that
   * loop; the new callback first hears the next event.
   */
  public final List<FragmentManager.FragmentLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();

  public FragmentCallbackBinder(Fragment fragment) {
    this.fragment = fragment;
  }

  public void addCallbacks(FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks) {
    callbacks.add(lifecycleCallbacks);
  }

  @Override
  public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
    // The manager reports every fragment it holds, so this check is what limits forwarding to the
    // one fragment.
    if (f != fragment) return;
    for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
      callback.onFragmentAttached(fm, f, context);
    }
  }

  @Override
  public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    if (f != fragment) return;
    for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
      callback.onFragmentCreated(fm, f, savedInstanceState);
    }
  }

  @Override
  public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
    if (f != fragment) return;
    for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
      callback.onFragmentViewCreated(fm, f, v, savedInstanceState);
    }
  }

  @Override
  public void onFragmentResumed(FragmentManager fm, Fragment f) {
    if (f != fragment) return;
    for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
      callback.onFragmentResumed(fm, f);
    }
  }

  @Override
  public void onFragmentPaused(FragmentManager fm, Fragment f) {
    if (f != fragment) return;
    for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
      callback.onFragmentPaused(fm, f);
    }
  }

  @Override
  public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
    if (f != fragment) return;
    for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
      callback.onFragmentViewDestroyed(fm, f);
    }
  }

  @Override
  public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
    if (f != fragment) return;
    for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
      callback.onFragmentDestroyed(fm, f);
    }
  }
}
