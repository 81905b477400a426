package app.feed.model;

import java.util.List;

import f.g.f.a.c_2;

/**
 * Json holds of {@link TextRange}.
 */
public final class RichText {
  /** text. */
  @c_2("text")
  public String mText;

  /** Text attrs; */
  @c_2("attrs")
  public List<TextRange> mAttrs;
}
