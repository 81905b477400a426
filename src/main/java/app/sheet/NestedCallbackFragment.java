/*
 * Once the activity is created, keeps it as childCallback if it is a PlayerListener. While
 * canForwardCallbacks() is true, relays page selected, unselected and attached events to it.
 * Fragments that are not PositionProviders turn pause and resume into unselected and selected(1);
 * PositionProviders such as StatefulBaseFragment report their own.
 */
package app.sheet;

import android.os.Bundle;

import app.feed.report.EventParams2;
import app.feed.report.PlayerListener;
import app.feed.report.PositionProvider;
import app.wire.message.RootMessage;

/**
 * Forwards page callbacks to the hosting activity when it is a {@link PlayerListener}.
 */
public abstract class NestedCallbackFragment extends com.trello.rxlifecycle2.components.support.RxFragment implements PlayerListener {

  /**
   * Null until onActivityCreated finds a PlayerListener activity; every forwarding method returns
   * early while it is null.
   */
  public PlayerListener childCallback;

  /**
   * Fragments that are {@link PositionProvider}s report pause and resume themselves.
   */
  public final boolean isNotSheet() {
    return !(this instanceof PositionProvider);
  }

  @Override public void onActivityCreated(Bundle savedState) {
    super.onActivityCreated(savedState);

    if (getActivity() instanceof PlayerListener) {
      childCallback = (PlayerListener) getActivity();
      // Runs only after childCallback is set, so the attached event reaches the activity unless
      // canForwardCallbacks() is false.
      onPageAttached();
    }
  }

  public boolean canForwardCallbacks() {
    return true;
  }

  @Override public void onPageSelected(int currentPosition) {
    if (childCallback == null || !canForwardCallbacks()) return;
    childCallback.onPageSelected(currentPosition);
  }

  public String getSubtitle() {
    return "";
  }

  public RootMessage getOverlay() {
    return null;
  }

  public int getUiFlags() {
    return 0;
  }

  public int getWindowFlags() {
    return 0;
  }

  public EventParams2 getPanel() {
    return null;
  }

  @Override public void onPageUnselected() {
    if (childCallback == null || !canForwardCallbacks()) return;
    childCallback.onPageUnselected();
  }

  @Override public void onPageAttached() {
    if (childCallback == null || !canForwardCallbacks()) return;
    childCallback.onPageAttached();
  }

  @Override public void onPause() {
    // Unselected is sent before super.onPause, and selected after super.onResume.
    if (isNotSheet()) onPageUnselected();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    if (isNotSheet()) onPageSelected(1);
  }
}
