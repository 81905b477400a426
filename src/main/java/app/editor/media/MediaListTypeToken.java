package app.editor.media;

import com.dalrario.kwik.model.Media;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * MediaScanner uses this as the Type for the cached image and video lists.
 */
public final class MediaListTypeToken extends TypeToken<List<Media>> {
  // Captures the List<Media> type at runtime
}
