package app.locale;

import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.home.flags.ConfigurableFlag;
import app.page.predicate.SyncBlocker;

public class SyncPredicate implements SyncBlocker {
    @Override
    public boolean isSyncBlocked(int scene) {
        // Blocks sync for every scene while the flag is on and no language has been chosen yet.
        return new ConfigurableFlag().isEnabled() && TextUtils.isEmpty(AppPreferences.getCurrentLanguageId());
    }
}
