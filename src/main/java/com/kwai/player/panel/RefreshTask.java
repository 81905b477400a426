/*
 * Reads the debug info provider of one overlay view on each timer tick and hands the reading to
 * that view on the main thread. A tick with no provider does nothing.
 */
package com.kwai.player.panel;

import android.os.Handler;
import android.os.Looper;

import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

import java.util.TimerTask;

/** Each tick reads the view's provider and shows the reading on the main thread. */
public class RefreshTask extends TimerTask {
  /**
   * The timer runs this task on its own thread, so view updates are posted to the main looper, the
   * only thread allowed to touch views.
   */
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private final KwaiPlayerDebugInfoView view;

  public RefreshTask(KwaiPlayerDebugInfoView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // The provider is looked up on the timer thread, but getDebugInfo runs later inside the posted
    // runnable on the main thread.
    final KwaiPlayerDebugInfoView.DebugInfoProvider provider = KwaiPlayerDebugInfoView.getDebugInfoProvider(view);
    if (provider == null) {
      return;
    }
    MAIN.post(new Runnable() {
      @Override
      public void run() {
        view.updatePanel(provider.getDebugInfo());
      }
    });
  }
}
