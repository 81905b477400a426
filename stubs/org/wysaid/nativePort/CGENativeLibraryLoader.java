/* Stand-in for wysaid CGE (android-gpuimage-plus) library loader: no natives are loaded; the context is the app's. */
package org.wysaid.nativePort;

import android.content.Context;

import app.core.bridge.context.AppContext;

public class CGENativeLibraryLoader {
    public static Context appContext() {
        return AppContext.getContext();
    }
}
