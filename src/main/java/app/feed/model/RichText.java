package app.feed.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Json holds of {@link TextRange}.
 */
public final class RichText {
  /** text. */
  @SerializedName("text")
  public String mText;

  /** Text attrs; */
  @SerializedName("attrs")
  public List<TextRange> mAttrs;
}
