/*
 * Turns the lyric lines inside a time window into timed image overlays for the video editor.
 * buildSubAssets first calls buildLineSequence, which picks the lines that start within
 * startMs..endMs and repeats them until endMs is covered. createFrames then renders each line to a
 * PNG through the subclass's renderLineBitmap and gives it window-relative times. Each frame then
 * goes to the subclass's buildSubAsset, while getNextLineStart supplies the line end times used
 * while sequencing.
 */
package app.lyrics.render;

import android.graphics.Bitmap;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.LyricsLine;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.lyrics.model.LyricsFrame;
import app.util.BitmapUtils;
import app.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LyricsSubAssetBase {

  public final Lyrics lyrics;
  public final int startMs;
  public final int endMs;
  public final int totalDuration;

  public LyricsSubAssetBase(Lyrics lyrics, int startMs, int endMs, int totalDuration) {
    this.lyrics = lyrics;
    this.startMs = startMs;
    this.endMs = endMs;
    this.totalDuration = totalDuration;
  }

  public abstract Bitmap renderLineBitmap(LyricsLine line, int index);

  public abstract EditorSdk2.AnimatedSubAsset buildSubAsset(LyricsFrame frame, int index);

  public final List<LyricsFrame> createFrames(List<LyricsLine> list) {
    List<LyricsFrame> frames = new ArrayList<>();

    for (int i = 0; i < list.size(); i++) {
      LyricsLine line = list.get(i);
      LyricsFrame frame = new LyricsFrame();

      // render line with layout
      File lyricsFrameFile = new File(StorageDirs.getFilesDir(),
          String.valueOf((line.mText + line.mStart).hashCode()) + ".png");
      try {
        Bitmap bitmap = renderLineBitmap(line, i);
        BitmapUtils.saveBitmap(bitmap, lyricsFrameFile.getAbsolutePath(), 85);
      } catch (Throwable e) {
        ErrorReporter.reportError(e);
        continue;
      }
      frame.imagePath = lyricsFrameFile.getAbsolutePath();

      frame.startTime = line.mStart;
      if (i < list.size() - 1) {
        frame.endTime = list.get(i + 1).mStart;
      } else {
        frame.endTime = endMs;
      }
      // Shifting by startMs makes times relative to the window; a line at 5000 with startMs 3000
      // starts at 2000.
      frame.startTime -= startMs;
      frame.endTime -= startMs;

      frames.add(frame);
    }

    return frames;
  }

  public List<EditorSdk2.AnimatedSubAsset> buildSubAssets() {
    List<LyricsFrame> frames = createFrames(buildLineSequence());
    List<EditorSdk2.AnimatedSubAsset> subAssets = new ArrayList<>();
    for (int i = 0; i < frames.size(); ++i) {
      subAssets.add(buildSubAsset(frames.get(i), i));
    }
    return subAssets;
  }

  public final List<LyricsLine> buildLineSequence() {
    if (CollectionUtils.isEmpty(lyrics.mLines)) {
      return Collections.emptyList();
    }

    // display time include start
    int startLineIndex = -1;
    int endLineIndex = -1;
    int lastActive = -1;
    List<LyricsLine> lines = new ArrayList<>();

    for (int i = 0; i < lyrics.mLines.size(); i++) {
      LyricsLine line = lyrics.mLines.get(i);
      if (line.mStart >= startMs && line.mStart <= endMs) {
        if (startLineIndex < 0) {
          startLineIndex = i;
        }
        endLineIndex = i;
        lastActive = getNextLineStart(i);
        lines.add(line);
      }
    }

    // repeat the lines in range until the end is filled
    if (startLineIndex < 0) {
      return lines;
    }
    // Example: lines at 1000, 3000 and 5000, startMs 0, endMs 12000, totalDuration 6000; all three
    // lines are in range and lastActive is 6000, so clones start at 6000, at 9000 (the first line
    // lasts 3000 - 0) and at 11000 (the second lasts 2000), and the loop stops at 12000.
    int cycleLine = endLineIndex - startLineIndex + 1;
    int lineDuration = lastActive;
    int index = 0;
    while (lineDuration < endMs) {
      int line = (index % cycleLine) + startLineIndex;
      LyricsLine lyricsLine = lyrics.mLines.get(line).clone();
      // The first line of a cycle counts from startMs rather than from its own start, so the
      // lead-in before it is repeated too.
      int lineStart = line == startLineIndex
          ? getNextLineStart(line) - startMs
          : getNextLineStart(line) - lyricsLine.mStart;
      lineDuration += lineStart;
      lyricsLine.mStart = lastActive;
      lines.add(lyricsLine);
      index++;
      lastActive = lineDuration;
    }

    return lines;
  }

  /**
   * Get the start timestamp of next line; if there is no next line, the total duration,
   * or the max of Int when the total duration is unset.
   *
   * @param index the index of current line which being calculated now.
   * @return next line start
   */
  public final int getNextLineStart(int index) {
    return (index + 1) < lyrics.mLines.size() ? lyrics.mLines.get(index + 1).mStart
        : totalDuration <= 0 ? Integer.MAX_VALUE : totalDuration;
  }

}
