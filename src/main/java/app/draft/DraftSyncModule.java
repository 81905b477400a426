/*
 * Startup hook that, in the main process only, subscribes to the default EventBus and runs the
 * draft migration whenever a ConfigPlaceholder event arrives. ASYNC mode runs the migration on a
 * background thread rather than on the poster's thread.
 */
package app.draft;

import android.content.Context;

import app.config.placeholder.ConfigPlaceholder;
import app.draft.store.DraftManager;
import app.init.InitModule;
import app.util.FeatureGate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

public final class DraftSyncModule extends InitModule {
  @Override
  public void onApplicationAttachBaseContext(Context context) {
    super.onApplicationAttachBaseContext(context);
    if (FeatureGate.isMainProcess()) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEvent(ConfigPlaceholder e) throws IOException {
    DraftManager.migrateDrafts();
  }
}
