package app.editor.media;

import com.dalrario.kwik.model.Music;

import f.g.f.c.a_2;

import java.util.List;

/**
 * MediaScanner uses this as the Type for the cached music list.
 */
public final class MusicListTypeToken extends a_2<List<Music>> {
  // Captures the List<Music> type at runtime
}
