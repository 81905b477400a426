/*
 * Supplies the default native loading strategy by passing the library name straight to
 * System.loadLibrary.
 */
package app.ffmpeg;

public final class DefaultLibraryLoader
  implements FFmpegLoader.LibraryLoader
{
  @Override
  public void loadLibrary(final String s)
  {
    System.loadLibrary(s);
  }
}
