/*
 * Stores, in the private "music_play_record" preferences, the time each music id was last played,
 * keyed by the id.
 */
package app.music.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrario.kwik.model.Music;

import app.core.bridge.context.AppContext;

/**
 * Keeps, per music id, when it was last played.
 */
public final class MusicPlayRecorder {
    /**
     * Created eagerly when the class loads and shared by all callers.
     */
    private static final MusicPlayRecorder INSTANCE = new MusicPlayRecorder();

    public static MusicPlayRecorder getInstance() {
        return INSTANCE;
    }

    public void record(Music music) {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("music_play_record", Context.MODE_PRIVATE);
        // The value is epoch milliseconds, and a later play overwrites it. apply() writes to disk
        // in the background, so the call does not block.
        prefs.edit().putLong(music.mId, System.currentTimeMillis()).apply();
    }
}
