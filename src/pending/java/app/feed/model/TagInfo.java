package app.feed.model;

import com.dalrario.kwik.model.Music;

import f.g.f.a.c_2;

/**
 * Model of tag info.
 */
public class TagInfo {
  /** Tag id. */
  @c_2("id")
  public long mTagId;

  /** Tag name. */
  @c_2("name")
  public String mName;

  /** Whether tag is rich. */
  @c_2("rich")
  public boolean mRich;

  /** Music. */
  @c_2("music")
  public Music mMusic;
}
