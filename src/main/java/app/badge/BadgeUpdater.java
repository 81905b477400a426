package app.badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/** The launcher icon's badge: once the app is opened, the count of unseen pushes is cleared. */
public final class BadgeUpdater {
  private BadgeUpdater() {}

  public static void update(Context context) {
    ShortcutBadger.removeCount(context);
  }
}
