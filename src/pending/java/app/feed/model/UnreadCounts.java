package app.feed.model;

import f.g.f.a.c_2;

public class UnreadCounts {
  @c_2("new_comment")
  public int mNewComment;

  @c_2("new_follow")
  public int mNewFollow;

  @c_2("new_followfeed")
  public int mNewFollowFeed;

  @c_2("new_followrequest")
  public int mNewFollowRequest;

  @c_2("new_like")
  public int mNewLike;

  @c_2("new_official")
  public int mNewOfficial;

  /**
   * The json key new_reply fills mNewReplay; the field name is spelled differently.
   */
  @c_2("new_reply")
  public int mNewReplay;
}
