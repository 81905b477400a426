package app.editor.media;

import com.dalrario.kwik.model.Media;

import f.g.f.c.a_2;

import java.util.List;

/**
 * MediaScanner uses this as the Type for the cached image and video lists.
 */
public final class MediaListTypeToken extends a_2<List<Media>> {
  // Captures the List<Media> type at runtime
}
