package app.feed.model;

import com.dalrario.kwik.entity.QUser;

import f.g.f.a.c_2;

public class UserBlockInfo {
  @c_2("blockedTime")
  public long mBlockedTime;

  @c_2("blockedUser")
  public QUser mBlockedUser;

  @c_2("assistant")
  public QUser mAdmin;

  /**
   * Defaults to true; unlike the other fields it has no json key.
   */
  public boolean enabled = true;

}
