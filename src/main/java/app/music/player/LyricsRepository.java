/*
 * Process-wide singleton that returns the lyrics for a track. It first tries
 * MusicUtils.loadLyrics, and otherwise downloads the LRC URL with OkHttp, parses it with LrcParser
 * and stores it in JsonDiskCache for 30 days. Loads of the same file name run one at a time,
 * locked on a per-name AtomicInteger kept in requestCounts.
 */
package app.music.player;

import android.text.TextUtils;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.Music;

import app.diskcache.JsonDiskCache;
import app.music.MusicUtils;
import app.net.api.ApiProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

public final class LyricsRepository {
  public static final long CACHE_TTL_MS = TimeUnit.DAYS.toMillis(30);
  /**
   * Maps each file name to the number of callers currently working on it; every access is under
   * synchronized(requestCounts), and an entry is removed when its count falls to zero.
   */
  public Map<String, AtomicInteger> requestCounts = new HashMap<>();

  private LyricsRepository() {
  }

  private static class InstanceHolder {
    public static final LyricsRepository INSTANCE = new LyricsRepository();
  }

  public static LyricsRepository getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public Lyrics loadLyrics(Music music) {
    // A track without an LRC URL returns null right away, without looking in the local store.
    if (TextUtils.isEmpty(music.mLrcUrl)) {
      return null;
    }
    Lyrics lyrics = null;
    String fileName = MusicUtils.lyricsFileName(music);
    // Use a counter to ensure only one thread at a time load the same file.
    AtomicInteger count;
    // The lookup, creation and increment share one lock, so a finishing caller cannot remove the
    // entry in between, and all callers for one name lock the same counter.
    synchronized (requestCounts) {
      count = requestCounts.get(fileName);
      if (count == null) {
        count = new AtomicInteger();
        requestCounts.put(fileName, count);
      }
      count.incrementAndGet();
    }
    try {
      // A second caller for the same file waits here, then checks MusicUtils.loadLyrics again
      // before it would download.
      synchronized (count) {
        lyrics = MusicUtils.loadLyrics(music);
        if (lyrics == null) {
          Request request = new Request.Builder().url(music.mLrcUrl).build();
          Response response = ApiProvider.getDefaultClient().newCall(request).execute();
          if (response.isSuccessful()) {
            lyrics = new LrcParser().parse(response.body().string());
            JsonDiskCache.put(fileName, lyrics, Lyrics.class, System.currentTimeMillis() + CACHE_TTL_MS);
          } else {
            response.close();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      synchronized (requestCounts) {
        if (count.decrementAndGet() == 0) {
          requestCounts.remove(fileName);
        }
      }
    }
    return lyrics;
  }
}
