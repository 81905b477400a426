package app.editor.media;

import com.dalrario.kwik.model.Music;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * MediaScanner uses this as the Type for the cached music list.
 */
public final class MusicListTypeToken extends TypeToken<List<Music>> {
  // Captures the List<Music> type at runtime
}
