/*
 * Read-only queries on a draft's segments and music, where a null draft or null music info counts
 * as absent.
 */
package app.core.main.record.helper;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.MusicInfo;

import f.j.d.e.b.VideoSegment;
import f.j.d.da.draft.Draft2;
import f.j.d.da.draft.VideoSegments;
import app.util.CollectionUtils;

import java.util.List;

public final class ProjectUtils {
  public static long getSegmentStart(VideoSegments project, int index) {
    List<VideoSegment> segments = project.getSegments();
    if (CollectionUtils.isEmpty(segments)) {
      return 0L;
    } else if (index < segments.size()) {
      return segments.get(index).mStartTime;
    } else {
      return segments.get(segments.size() - 1).mEndTime;
    }
  }

  public static boolean hasLyrics(Draft2 draft) {
    if (draft != null) {
      MusicInfo musicInfo = draft.mMusicInfo;
      if (musicInfo != null) {
        Lyrics lyrics = musicInfo.mLyrics;
        if (lyrics != null && !lyrics.mLines.isEmpty()) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean hasMusic(Draft2 project) {
    return project != null && project.mMusicInfo != null;
  }

  public static boolean hasMusicOfType(Draft2 project, int type) {
    return project != null && project.mMusicInfo != null && project.mMusicInfo.mMusic.mType == type;
  }

  // Clip duration of the music, capped at 17 seconds.
  public static int getMusicDuration(Draft2 project) {
    if (hasMusic(project)) {
      int duration = (int) project.mMusicInfo.mClipInfo.mDuration;
      // A clip of 25000 gives 17000, 9000 stays 9000, and zero or negative falls back to 17000,
      // the same value as PlaybackController's default loopEnd.
      if (duration > 0) {
        return Math.min(duration, 17000);
      }
    }
    return 17000;
  }
}
