/* Stand-in for wysaid CGE (android-gpuimage-plus) native library helpers: asset paths only. */
package org.wysaid.nativePort;

public class CGENativeLibrary {
    public static final String ANDROID_ASSET_PREFIX = "file:///android_asset/";

    public static boolean isAndroidAsset(String path) {
        return path != null && path.startsWith(ANDROID_ASSET_PREFIX);
    }

    public static String unwrapPathWithAndroidAsset(String path) {
        return path.substring(ANDROID_ASSET_PREFIX.length());
    }
}
