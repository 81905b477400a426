/*
 * Gson model of a block record with the block time, blocked user and assistant. The unannotated
 * enabled flag starts true.
 */
package app.feed.model;

import com.dalrario.kwik.entity.QUser;

import com.google.gson.annotations.SerializedName;

public class UserBlockInfo {
  @SerializedName("blockedTime")
  public long mBlockedTime;

  @SerializedName("blockedUser")
  public QUser mBlockedUser;

  @SerializedName("assistant")
  public QUser mAdmin;

  public boolean enabled = true;

}
