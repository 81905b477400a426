/*
 * Gson model of unread counters for comments, follows, the follow feed, follow requests, likes,
 * official notices and replies. A JSON key that is missing leaves its counter at zero.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

public class UnreadCounts {
  @SerializedName("new_comment")
  public int mNewComment;

  @SerializedName("new_follow")
  public int mNewFollow;

  @SerializedName("new_followfeed")
  public int mNewFollowFeed;

  @SerializedName("new_followrequest")
  public int mNewFollowRequest;

  @SerializedName("new_like")
  public int mNewLike;

  @SerializedName("new_official")
  public int mNewOfficial;

  @SerializedName("new_reply")
  public int mNewReplay;
}
