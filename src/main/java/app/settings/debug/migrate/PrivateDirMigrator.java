/*
 * Copies the app's private data directory into a "test_migrate" folder under the storage root on
 * the IO executor, emptying any earlier copy first. It shows a toast on the UI thread when done,
 * while any failure is only printed.
 */
package app.settings.debug.migrate;

import android.os.Build;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.util.ToastUtil;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.util.HandlerUtils;
import app.util.ThreadPools;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.IOException;

public final class PrivateDirMigrator {

    public static File getAppDataDir() {
        // getDataDir exists from API 24; earlier versions use the parent of the files directory,
        // which is the same data root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return AppContext.get().getDataDir();
        } else {
            return AppContext.get().getFilesDir().getParentFile();
        }
    }

    public static void migratePrivateDirectory() {
        ThreadPools.IO_EXECUTOR.submit(() -> {
            File dir = new File(StorageDirs.getRootDir(), "test_migrate");
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                } else {
                    // An existing target is emptied first so files from an earlier run do not mix
                    // with the new copy.
                    FileUtils2.clearDirectory(dir);
                }
                FileUtils2.copyDirectory(getAppDataDir(), dir);
                HandlerUtils.runOnUiThread(() -> ToastUtil.normal(R.string.ok));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
