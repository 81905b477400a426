package libs.linker.core;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library by name; when the system loader can't find it, tries the app's own
 * native library folder before giving up.
 */
public final class NativeLibraryLoader {
    public static void loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
            if (!file.isFile()) {
                throw e;
            }
            System.load(file.getAbsolutePath());
        }
    }
}
