/*
 * Implements ErrorTracker on top of app helpers: the version-name slot returns
 * AppPreferences.getCountryIso(), the channel slot returns the current language id, and reported
 * errors go to ErrorHandler.handleError.
 */
package app.bridge;

import com.dalrario.kwik.App;

import app.common.ErrorHandler;

public class KwikErrorTracker implements ErrorTracker {
    public final App app;

    public KwikErrorTracker(App app) {
        this.app = app;
    }

    @Override
    public String getVersionName() {
        return AppPreferences.getCountryIso();
    }

    @Override
    public String getChannel() {
        return AppPreferences.getCurrentLanguageId();
    }

    @Override
    public void reportError(Throwable throwable) {
        ErrorHandler.handleError(throwable);
    }
}
