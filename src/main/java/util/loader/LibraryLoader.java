package util.loader;

/** Loads the app's native libraries by short name ("webp-jni" is libwebp-jni.so). */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
