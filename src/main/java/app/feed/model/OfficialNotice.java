/*
 * Gson model of an official notice: an id, an image URL, text, a long time value and an int type,
 * plus a linked Action and User.
 */
package app.feed.model;

import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.model.User;

import com.google.gson.annotations.SerializedName;

public class OfficialNotice {
  @SerializedName("official_notice_id")
  public String mId;

  @SerializedName("image_url")
  public String mImageUrl;

  @SerializedName("text")
  public String mText;

  @SerializedName("time")
  public long mTime;

  @SerializedName("type")
  public int mType;

  @SerializedName("action")
  public Action mAction;

  @SerializedName("user")
  public User mUser;
}
