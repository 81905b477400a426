/*
 * Carries one rendered lyric line's image file path and its display window.
 */
package app.lyrics.model;

public final class LyricsFrame {
  public String imagePath;
  public long startTime;
  public long endTime;
}
