package app.feed.model;

import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.model.User;

import f.g.f.a.c_2;

public class OfficialNotice {
  /**
   * Filled from the json key official_notice_id rather than a plain id.
   */
  @c_2("official_notice_id")
  public String mId;

  @c_2("image_url")
  public String mImageUrl;

  @c_2("text")
  public String mText;

  @c_2("time")
  public long mTime;

  @c_2("type")
  public int mType;

  @c_2("action")
  public Action mAction;

  @c_2("user")
  public User mUser;
}
