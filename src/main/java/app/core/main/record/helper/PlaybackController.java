/*
 * Plays one media file in a loop between a start position and loopEnd through MediaPlayerWrapper.
 * open prepares the file; a start before preparation sets startPending, and the prepare callback
 * starts playback later. A RetryTimer runs PlayerRetryTask, which calls checkProgress to notify
 * progress listeners or seek back to the loop start once loopEnd is reached, and completion also
 * seeks back. Player calls report throwables to ErrorReporter instead of rethrowing.
 */
package app.core.main.record.helper;

import android.text.TextUtils;

import app.activity.pagestats.ErrorReporter;
import app.torlato.MediaPlayerWrapper;
import app.core.util.RetryTimer;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackController {
  public RetryTimer retryTimer;
  public MediaPlayerWrapper mediaPlayer;
  /**
   * Volatile, like startPending, position and loopEnd, so a write made on one thread is seen on
   * others.
   */
  public volatile boolean prepared;
  public String currentPath;
  public volatile boolean startPending;

  /**
   * Player position seen at the last checkProgress; listeners fire only when it changes.
   */
  public long lastPosition;
  /**
   * Loop start in milliseconds, not the live playback position; getPosition returns it, and
   * completion or overrun seeks back to it.
   */
  public volatile long position;
  /**
   * Loop end; 17000 until setLoop sets it to start plus duration.
   */
  public volatile long loopEnd = 17000;

  public final List<PlaybackController.ProgressListener> progressListeners = new ArrayList<>();
  public final List<PlaybackController.StartListener> startListeners = new ArrayList<>();
  public final List<PlaybackController.StopListener> stopListeners = new ArrayList<>();

  public static MediaPlayerWrapper getMediaPlayer(PlaybackController controller) {
    return controller.mediaPlayer;
  }

  public long getPosition() {
    return position;
  }

  public void addProgressListener(ProgressListener listener) {
    progressListeners.add(listener);
  }

  public void addStartListener(StartListener l) {
    startListeners.add(l);
  }

  public void removeProgressListener(ProgressListener l) {
    progressListeners.remove(l);
  }

  public void pause() {
    startPending = false;
    if (retryTimer != null) {
      retryTimer.stop();
    }
    // The timer is stopped and startPending cleared even when no player exists, so a deferred
    // start is dropped.
    if (mediaPlayer == null) return;
    try {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
      }
      for (StopListener listener : stopListeners) {
        listener.onStopped(this);
      }
    } catch (Throwable t) {
      ErrorReporter.reportError(t);
    }
  }

  public void release() {
    if (mediaPlayer != null) {
      try {
        mediaPlayer.reset();
      } catch (Throwable t) {
        ErrorReporter.reportError(t);
      }
      mediaPlayer = null;
    }
    if (retryTimer != null) {
      retryTimer.stop();
      retryTimer = null;
    }
    startPending = false;
    prepared = false;
    currentPath = null;
    // Both the last-seen position and the loop start return to zero, while loopEnd keeps its
    // value.
    lastPosition = position = 0L;
  }

  public void start() {
    if (!prepared) {
      // Deferred until the player has been prepared.
      startPending = true;
      return;
    }
    if (mediaPlayer != null) {
      try {
        mediaPlayer.start();
        for (StartListener listener : startListeners) {
          listener.onStarted(this);
        }
      } catch (Throwable t) {
        ErrorReporter.reportError(t);
      }
    }
    if (retryTimer != null) {
      retryTimer.start();
    }
  }

  public void open(String path) {
    if (TextUtils.isEmpty(path)) return;
    // Opening the same path again is a no-op, keeping the current player and its preparation.
    if (TextUtils.equals(currentPath, path)) return;
    try {
      release();
      prepared = false;
      currentPath = path;
      mediaPlayer = new MediaPlayerWrapper();
      // The lambda reads the field position, so completion jumps back to the loop start in effect
      // at that moment.
      mediaPlayer.setOnCompletionListener(mp -> seekTo(position));
      mediaPlayer.prepare(path, mp -> {
        prepared = true;
        // A start requested before preparation finished runs now; clearing the flag first keeps it
        // from running twice.
        if (startPending) {
          startPending = false;
          start();
        }
      }, null, false);
      retryTimer = new RetryTimer(100, new PlayerRetryTask(this));
    } catch (Throwable t) {
      ErrorReporter.reportError(t);
    }
  }

  public long getCurrentPosition() {
    if (mediaPlayer == null) return 0L;
    try {
      return mediaPlayer.getCurrentPosition();
    } catch (Throwable t) {
      ErrorReporter.reportError(t);
      return 0;
    }
  }

  // Seeks back to the loop start once playback passes the loop end,
  // otherwise reports the new position to the progress listeners.
  public void checkProgress() {
      try {
        if (lastPosition != mediaPlayer.getCurrentPosition()) {
          lastPosition = mediaPlayer.getCurrentPosition();
          if (lastPosition >= loopEnd) {
            seekTo(position);
          } else {
            for (ProgressListener listener : progressListeners) {
              listener.onProgress(this);
            }
          }
        }
      } catch (Exception e) {
        ErrorReporter.reportError(e);
      }
  }

  public void seekTo(long position) {
    if (mediaPlayer == null) return;
    try {
      mediaPlayer.seekTo((int) position);
      checkProgress();
    } catch (Throwable t) {
      ErrorReporter.reportError(t);
    }
  }

  public void setLoop(long start, int duration) {
    position = start;
    loopEnd = start + duration;
    seekTo(position);
  }

  public interface ProgressListener {
    void onProgress(PlaybackController c);
  }

  public interface StartListener {
    void onStarted(PlaybackController c);
  }

  public interface StopListener {
    void onStopped(PlaybackController c);
  }
}
