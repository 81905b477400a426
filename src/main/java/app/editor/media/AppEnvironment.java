/*
 * Holds one process-wide EnvironmentProvider in a static field. Once a provider is set, callers
 * reach a storage directory and an Android Context through it; until then getProvider returns
 * null.
 */
package app.editor.media;

import android.content.Context;

import java.io.File;

public final class AppEnvironment {
    public static EnvironmentProvider provider;

    public interface EnvironmentProvider {
        File getStorageDir();

        Context getContext();
    }

    public static void setProvider(EnvironmentProvider provider) {
        AppEnvironment.provider = provider;
    }

    public static EnvironmentProvider getProvider() {
        return provider;
    }
}
