package app.feed.model;

import com.dalrario.kwik.model.Music;

import com.google.gson.annotations.SerializedName;

/**
 * Json holder of music.
 */
public class MusicHolder {
  /** Music. */
  @SerializedName("music")
  public Music mMusic;
}
