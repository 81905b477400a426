package app.bridge;

import app.config.placeholder.ConfigPlaceholder;
import net.galtator.SafeRunnable;

import java.io.File;

/**
 * Passes the given directory to {@link StorageDirs} and then posts a
 * {@link ConfigPlaceholder} event.
 */
public final class CacheClearTask extends SafeRunnable {

    public final File cacheDir;

    public CacheClearTask(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    @Override
    public void safeRun() {
        // The event is posted only after migrateLegacyData returns, so receivers run after the
        // migration.
        StorageDirs.migrateLegacyData(this.cacheDir);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigPlaceholder());
    }
}
