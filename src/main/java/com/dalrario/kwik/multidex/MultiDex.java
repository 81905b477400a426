package com.dalrario.kwik.multidex;

import android.content.Context;
import android.util.Log;

/**
 * Multidex support for the application's class loader. A VM that loads every dex file of the apk
 * itself (ART, version 2.1 and above) needs no install step.
 */
public final class MultiDex {
    private static final String TAG = "MultiDex";

    public static void install(Context context) {
        String vmVersion = System.getProperty("java.vm.version");
        if (isVMMultidexCapable(vmVersion)) {
            Log.i(TAG, "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        throw new RuntimeException("MultiDex installation failed: VM " + vmVersion
                + " cannot load the secondary dex files of " + context.getPackageName());
    }

    static boolean isVMMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        String[] parts = versionString.split("[^0-9]+", 3);
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 && !parts[1].isEmpty() ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
