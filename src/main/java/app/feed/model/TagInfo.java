package app.feed.model;

import com.dalrario.kwik.model.Music;

import com.google.gson.annotations.SerializedName;

/**
 * Model of tag info.
 */
public class TagInfo {
  /** Tag id. */
  @SerializedName("id")
  public long mTagId;

  /** Tag name. */
  @SerializedName("name")
  public String mName;

  /** Whether tag is rich. */
  @SerializedName("rich")
  public boolean mRich;

  /** Music. */
  @SerializedName("music")
  public Music mMusic;
}
