/*
 * Hides the keyboard for KeyboardHidePresenter when a touch starts outside the title view.
 */
package app.publish.presenter;

import android.view.MotionEvent;
import android.view.View;

import app.util.KeyboardUtils;

/**
 * Listens to any touch on views
 */
public class KeyboardHideTouchListener
  implements View.OnTouchListener
{
  public final KeyboardHidePresenter presenter;

  public KeyboardHideTouchListener(KeyboardHidePresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      presenter.titleView.getGlobalVisibleRect(presenter.visibleRect);
      final int[] location = new int[2];
      v.getLocationInWindow(location);
      // The event is local to v, so adding v's window location shifts it before the test: a touch
      // at (50,30) on a view placed at (0,200) is tested as (50,230).
      if (!presenter.visibleRect.contains((int) event.getX() + location[0], (int) event.getY() + location[1]))
      {
        KeyboardUtils.hideKeyboard(presenter.activity);
      }
    }
    // Returns false, so v's own touch handling still runs.
    return false;
  }
}
