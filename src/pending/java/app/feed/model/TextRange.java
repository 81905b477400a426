package app.feed.model;

import com.dalrario.kwik.model.AtUserInfo;

import f.g.f.a.c_2;

public class TextRange implements Cloneable {

  @c_2("start")
  public int mStart;

  @c_2("end")
  public int mEnd;

  @c_2("userInfo")
  public AtUserInfo mUserInfo;

  @c_2("type")
  public final int mType;
  public TextRange(int type) {
    mType = type;
  }

  /**
   * Shallow copy: the clone shares mUserInfo with this range; returns null if cloning throws.
   */
  @Override
  public TextRange clone() {
    try {
      TextRange range = (TextRange) super.clone();
      return range;
    } catch (Throwable e) {
      return null;
    }
  }
}
