/*
 * Returns true only when the configurable flag is enabled and no current language id is stored;
 * the scene argument is ignored.
 */
package app.locale;

import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.home.flags.ConfigurableFlag;
import app.page.controller.RefreshInterceptor;

public class SyncPredicate implements RefreshInterceptor {
    @Override
    public boolean intercept(int scene) {
        return new ConfigurableFlag().isEnabled() && TextUtils.isEmpty(AppPreferences.getCurrentLanguageId());
    }
}
