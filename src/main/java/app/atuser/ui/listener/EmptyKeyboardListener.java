package app.atuser.ui.listener;

/**
 * Handed to the panel binding in AtUserTextShareFragment. It keeps the fragment but never uses it.
 */
public class EmptyKeyboardListener implements cn.dreamtobe.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener {
  public final AtUserTextShareFragment fragment;

  public EmptyKeyboardListener(AtUserTextShareFragment fragment) {
    this.fragment = fragment;
  }

  // Nothing to do when the keyboard is shown or hidden
  @Override
  public void onKeyboardShowing(boolean shown) {

  }
}
