package app.util.log;

/**
 * Loads the native libraries that SDKs ask for by name.
 */
public final class LogUtil {
  public static void log(String library) {
    System.loadLibrary(library);
  }
}
