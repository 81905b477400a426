package app.feed.model;

import com.dalrario.kwik.model.Music;

import f.g.f.a.c_2;

/**
 * Json holder of music.
 */
public class MusicHolder {
  /** Music. */
  @c_2("music")
  public Music mMusic;
}
