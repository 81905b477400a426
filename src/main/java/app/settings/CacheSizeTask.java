/*
 * Refreshes the settings screen's cache size label when run; SettingsFragment.onViewCreated
 * submits it to the IO executor, and it reaches the fragment through the static
 * requestCacheSizeUpdate accessor.
 */
package app.settings;

import net.galtator.SafeRunnable;

public class CacheSizeTask extends SafeRunnable {
    public final SettingsFragment settingsFragment;

    public CacheSizeTask(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override // net.galtator.SafeRunnable
    public void safeRun() {
        SettingsFragment.requestCacheSizeUpdate(this.settingsFragment);
    }
}
